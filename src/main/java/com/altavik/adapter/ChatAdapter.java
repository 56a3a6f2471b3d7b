package com.altavik.adapter;

/** The type of SingleChatFragment's (unused) chat list adapter; the chat itself is ExtendEMChatFragment. */
public class ChatAdapter {
}
