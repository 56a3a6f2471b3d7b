/*
 * Marker interface with no members that, unlike its siblings, extends no base view.
 */
package com.altavik.qupu.ui.view

interface ICommentReplysDetailActivityView {
}
