package com.ui.setting

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One paragraph of a rich text: WORD (0), IMAGE (1) or VIDEO (2); keyWord marks a searched word.
 */
data class WebText(
    var paragraphType: String? = null,
    var paragraphContent: String? = null,
    var keyWord: String? = null
) : MultiItemEntity {
    override val itemType: Int
        get() = when (paragraphType) {
            "IMAGE" -> 1
            "VIDEO" -> 2
            else -> 0
        }
}
