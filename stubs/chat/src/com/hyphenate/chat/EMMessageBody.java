// Stand-in for Hyphenate (Easemob) chat SDK (message body): written from the app's calls; not the vendor's code.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
