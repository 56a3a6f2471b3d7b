/*
 * Route strings for the home module, all sharing the /main/ group prefix that
 * BaseArouterPath.BASE_PATH_HOME holds.
 */
package com.selvolia.path

object HomeModulePath {
    const val PATH_TEACHING_ROOM = "/main/TeachingRoomActivity"//上课房间
    const val PATH_TEACHING_TYPE = "/main/TeachingTypeActivity"//上课分类
    const val PATH_TABLET_TEACHING_TYPE = "/main/TeachingTypeFragment"//平板上课
    const val PATH_LEVEL_TWO = "/main/LevelTwoActivity"//二级页面
    const val PATH_LEVEL_THREE = "/main/LevelThreeActivity"//三级页面
    const val PATH_AD_DIALOG = "/main/AdDialog"//广告dialog
    const val PATH_GUIDE_ACTIVITY = "/main/GuideActivity"//首次启动引导页


}
