/*
 * Shows a chat message whose text is JSON for a homework result: its title, a score summary and
 * the sender's avatar. init looks up the views once, and onBind fills them for each message bound
 * to this holder.
 */
package com.altavik.im.custom

import android.view.View
import android.widget.TextView
import cn.jiguang.imui.commons.models.IMessage
import cn.jiguang.imui.messages.BaseMessageViewHolder
import cn.jiguang.imui.messages.MessageListStyle
import cn.jiguang.imui.messages.MsgListAdapter
import cn.jiguang.imui.view.RoundImageView
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.entity.TeachingCommitEntity
import com.glide.GlideUtil

open  class CommitViewHolder<M: IMessage>(itemView: View, isSend: Boolean) :
    BaseMessageViewHolder<M>(itemView), MsgListAdapter.DefaultMessageViewHolder {

    private val tvMsg: TextView
    private val ivAvatar: RoundImageView

    private val tvTitle1:TextView

    /**
     * Left empty, so no MessageListStyle settings are applied to this view.
     */
    override fun applyStyle(style: MessageListStyle) {
    }

    override fun onBind(m: M) {
        // m.text must be JSON in the TeachingCommitEntity shape, since score, counts, time and
        // title are read from it.
        val entity=GsonUtils.fromJson(m.text, TeachingCommitEntity::class.java)
        // On tablets the summary stays on one line, separated by spaces. On other devices it is
        // split into three lines by newlines.
        val msg = if(DeviceUtils.isTablet()){
            "本次作业成绩："+entity.score+"分   答对题数："+entity.questionCount+"题（共"+entity.count+"题）    作业耗时："+entity.time+"秒"
        }else{
            "本次作业成绩："+entity.score+"分\n答对题数："+entity.questionCount+"题（共"+entity.count+"题）\n作业耗时："+entity.time+"秒"
        }
        tvTitle1.text=entity.title
        tvMsg.text = msg
        val fromUser = m.fromUser
        //载入头像
        GlideUtil.loadAvatarLocal(fromUser.avatarFilePath, ivAvatar)
    }

    init {
        // The ids come from two different R classes, and the layout must contain all three, or the
        // cast throws.
        tvTitle1 = itemView.findViewById<View>(com.altavik.R.id.tvTitle1) as TextView
        tvMsg = itemView.findViewById<View>(com.aib.modulemsg.R.id.tv_msg) as TextView
        ivAvatar = itemView.findViewById<View>(com.aib.modulemsg.R.id.iv_avatar) as RoundImageView
    }
}
