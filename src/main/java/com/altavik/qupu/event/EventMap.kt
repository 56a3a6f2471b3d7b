/*
 * Groups the event types, each a subclass of BaseEvent; most carry no data, while a few carry
 * strings or a flag as constructor properties.
 */
package com.altavik.qupu.event

import com.altavik.base.event.base.BaseEvent

object EventMap {
    class UserLoginEvent: BaseEvent()

    class UpdateSongInfoActivityEvent: BaseEvent()

    class UpdateCommentOutsideEvent(val type:String, val count:String): BaseEvent()
    class UpdateCommentReplyCountsEvent(val id:String):  BaseEvent()

    class FinishEdittingAlbumEvent:BaseEvent()
    class JumpToMineFragmentEvent: BaseEvent()
    class FinishRemoveCreatedAlbumEvent:BaseEvent()
    class PageUnderlineVisibilityEvent(val show:Boolean): BaseEvent()

}
