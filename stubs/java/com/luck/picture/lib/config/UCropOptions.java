// Shim for PictureSelector (served as v2.7.3-rc10, which no longer has this class): the crop options
// the app's code builds and hands to basicUCropConfig; every setter is UCrop.Options' own.
package com.luck.picture.lib.config;

import com.yalantis.ucrop.UCrop;

public class UCropOptions extends UCrop.Options {
}
