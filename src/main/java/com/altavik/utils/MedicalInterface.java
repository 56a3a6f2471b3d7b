package com.altavik.utils;

/**
 * Holder of the callback interfaces used by {@link ShowUtil}.
 */
public interface MedicalInterface {

    /** Choice made in the photo sheet of {@link ShowUtil#showPhotosMethod}. */
    interface OnPhotoMethodListener {
        /** The first row (take a photo / record) was tapped. */
        void onTakePhoto();

        /** The second row (pick from the gallery) was tapped. */
        void onFromPhoto();
    }
}
