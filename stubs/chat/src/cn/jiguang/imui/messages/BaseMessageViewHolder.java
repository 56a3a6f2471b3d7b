// Stand-in for Aurora IMUI (cn.jiguang.imui) (message view holder base): written from the app's calls; not the vendor's code.
package cn.jiguang.imui.messages;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.imui.commons.models.IMessage;

public abstract class BaseMessageViewHolder<M extends IMessage> extends RecyclerView.ViewHolder {
    public BaseMessageViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBind(M message);
}
