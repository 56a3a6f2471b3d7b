/*
 * Song-library routes; PATH_PRINT_SONG and PATH_HOME_PAGE are in the /app/ group, the rest share
 * /song/, the BASE_PATH_QUKU prefix.
 */
package com.selvolia.path

object QukuModulePath {
    const val PATH_PRINT_SONG = "/app/PrinterActivity" //曲谱打印

    const val PATH_USER_UPLOAD_SONG = "/song/UserSongActivity" //上传的曲谱

    const val PATH_HOME_PAGE = "/app/HomePageActivity" //曲谱搜索主页

    const val PATH_ALBUM_LIST = "/song/MoreAlbumActivity"  //专辑列表

    const val PATH_BOUGHT_SONG = "/song/BoughtSongsActivity"  //已购列表

    const val PATH_MORE_VIDEO = "/song/MoreVideoActivity"  //视频更多列表

    const val PATH_SONG_LIST = "/song/SongListActivity"  //曲谱更多列表

    const val PATH_USER_UPLOAD_VIDEO = "/song/UserVideoActivity"  //我上传的视频

    const val PATH_FEEDBACK_SCORE = "/song/FeedBackErrorActivity"  //反馈分数错误

    const val PATH_QUKU_TWO_LEVE = "/song/QuPu2Activity"  //曲库二级页面

    const val PATH_TABS_HELPER = "/song/QpHelpActivity"  //辅助线页面

    const val PATH_HISTORY_SONG = "/song/HistorySongActivity"  //历史记录

    /**
     * Same final segment as AppModulePath.PATH_SONGS, but the /song/ group makes it a separate
     * path string.
     */
    const val PATH_SONGS_DETAIL = "/song/SongsDetailsActivity"  //曲谱详情
}
