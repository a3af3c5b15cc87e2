package com.norvivex.xs.utils.image

import com.facebook.drawee.view.SimpleDraweeView

/**
 * Shows the image at a url in a SimpleDraweeView. Java uses ImageLoader.instance.load(v, url),
 * Kotlin ImageLoader.load(v, url) or ImageLoader.loadImage(v, url). A null view does nothing.
 */
class ImageLoader {

    fun load(v: SimpleDraweeView?, url: String?) {
        v?.setImageURI(url)
    }

    companion object {
        @JvmField
        val instance = ImageLoader()

        fun loadImage(v: SimpleDraweeView?, url: String?) {
            instance.load(v, url)
        }

        fun load(v: SimpleDraweeView?, url: String?) {
            instance.load(v, url)
        }
    }
}
