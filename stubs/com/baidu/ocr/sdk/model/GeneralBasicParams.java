// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk, vendor AAR not served by any registry): request of a general text recognition.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class GeneralBasicParams {
    private File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }
}
