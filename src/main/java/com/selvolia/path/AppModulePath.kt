/*
 * Route strings for ARouter, all in the /app/ group named by BaseArouterPath.BASE_PATH_APP;
 * ARouter takes the group from the first path segment, so a string must exactly match the path
 * registered on its target. Most end in a class-style name, but PATH_SEARCH, PATH_H5 and
 * PATH_MORE_ITEM do not.
 */
package com.selvolia.path

object AppModulePath {
    const val PATH_MAIN_ACTIVITY = "/app/MainActivity"
    const val PATH_SPLASH = "/app/SplashActivity"
    const val PATH_QUKU_LEANING = "/app/QupuCenterFragment"//曲谱学习
    const val PATH_USER_LOGIN = "/app/LoginTouristActivity"//登录
    const val PATH_USER_VIP = "/app/MyVipActivity"//用户VIP
    const val PATH_USER_UPLOAD_DETAIL = "/app/VideoDetailActivity"//我上传的曲谱详情
    const val PATH_USER_INFO = "/app/PersonalActivity"//用户个人信息
    const val PATH_SEARCH = "/app/search" //搜索
    const val PATH_FRIEND_LIST = "/app/ConstantActivity" //好友列表
    const val PATH_FANS_LIST = "/app/MyGzActivity" //粉丝列表
    const val PATH_SONG_DETAIL = "/app/SongDetailActivity" //曲谱详情
    /**
     * Shares its final segment with QukuModulePath.PATH_SONGS_DETAIL, but the /app/ group makes it
     * a different path string.
     */
    const val PATH_SONGS = "/app/SongsDetailsActivity" //曲谱详情

    const val PATH_BIND_DEVICE = "/app/EquipmentConfirmActivity" //绑定设备
    const val PATH_SINGLE_CHAT = "/app/MessageListActivity" //单聊
    const val PATH_H5 = "/app/H5" //公共h5
    const val PATH_QUESTION = "/app/HomeFragmentActivity" //答疑
    const val PATH_ACCOMPANIMENT_DETAIL = "/app/AccompanimentDetailActivity" //伴奏详情
    const val PATH_ALBUM_DETAIL = "/app/AlbumDetailActivity" //专辑详情
    const val PATH_QUPU = "/app/PlayPianoActivity1" //演奏曲谱
    const val PATH_EXERCISE = "/app/QuestionBankActivity" //习题

    //更多功能
    const val PATH_MORE_ITEM = "/app/itemMore"

}
