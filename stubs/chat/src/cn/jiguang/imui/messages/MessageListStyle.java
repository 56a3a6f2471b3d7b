// Stand-in for Aurora IMUI (cn.jiguang.imui) (message list style): written from the app's calls; not the vendor's code.
package cn.jiguang.imui.messages;

/** Carries no settings in the stand-in; view holders receive it in applyStyle. */
public class MessageListStyle {
}
