package com.selvolia.path

/**
 * @describe: base库的路由
 */
object BaseLibPath {
    /**
     * Sits under the /base/ prefix, BaseArouterPath.BASE_PATH_BASE.
     */
    const val PATH_WEBVIEW = "/base/BaseWebviewActivity" //通用webview

}
