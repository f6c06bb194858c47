/*
 * Turns a text command into one GPUImage filter and returns a filtered rendering of a bitmap.
 * applyFilter splits the command on '#' and lowercases the first part to choose a filter. It
 * parses the remaining parts as numbers for that filter's settings, and uses fixed defaults when
 * the part count is not one that filter reads. The bitmap is then rendered through the filter by a
 * GPUImage instance and returned. A missing bitmap, an empty or null type, a bad number and any
 * rendering exception all end in null rather than a thrown exception.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCGAColorspaceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageChromaKeyBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBDilationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHalftoneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLaplacianFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminanceThresholdFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSolarizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSphereRefractionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageThresholdEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTransformFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVibranceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageZoomBlurFilter;

/**
 * Declared abstract with only a static method, so it cannot be created directly and callers use
 * applyFilter through the class name.
 */
public abstract class FilterUtils {
    // type is "name" or "name#arg1#arg2...", e.g. "contrast#1.5"; returns null on any failure
    public static Bitmap applyFilter(Context context, Bitmap bitmap, String type){
        // The catch below covers a null type, since equals is called on it before anything else.
        // It also covers NumberFormatException from any Float.parseFloat or Integer.parseInt on an
        // argument, and anything GPUImage throws while rendering. Each of these gives null.
        try {
            // Both a null bitmap and an empty type skip the whole block and reach the return null
            // after it.
            if(bitmap != null && !type.equals("")){
                // A new GPUImage is made on every call and given the source bitmap, and only the
                // filter chosen below is set on it, so no filter state carries over between calls.
                GPUImage mGPUImage = new GPUImage(context);
                mGPUImage.setImage(bitmap);

                // split drops trailing empty parts, so 'contrast#' yields one part and takes the
                // default, while 'contrast#1.5' yields two and uses 1.5. Extra parts are not
                // partly used: 'contrast#1.5#2' has three parts, which the contrast branch does
                // not read, so the default 1.2 applies.
                String[] args = type.split("#");
                // Only the name is lowercased, so 'Contrast' and 'CONTRAST' select the same case.
                // If type is made only of '#' characters, split returns an empty array, args[0]
                // throws, and the catch turns that into null.
                switch (args[0].toLowerCase()){
                    case "brightness":{
                        // Single-value filters follow this pattern: exactly two parts use args[1],
                        // and any other count uses the literal default on the right.
                        float bright = args.length == 2 ? Float.parseFloat(args[1]) : .0f;
                        mGPUImage.setFilter(new GPUImageBrightnessFilter(bright));
                        break;
                    }
                    case "contrast":{
                        float contrast = (args.length == 2) ? Float.parseFloat(args[1]) : 1.2f;
                        mGPUImage.setFilter(new GPUImageContrastFilter(contrast));
                        break;
                    }
                    case "saturation":{
                        float saturation = (args.length == 2) ? Float.parseFloat(args[1]) : 1.0f;
                        mGPUImage.setFilter(new GPUImageSaturationFilter(saturation));
                        break;
                    }
                    case "exposure":{
                        float exposure = (args.length == 2) ? Float.parseFloat(args[1]) : 1.0f;
                        mGPUImage.setFilter(new GPUImageExposureFilter(exposure));
                        break;
                    }
                    case "levels":{
                        // Takes no arguments from the type string, so parts after the name are
                        // ignored and 'levels#5' behaves like 'levels'. The same holds for every
                        // case below that builds its filter with no parameters.
                        mGPUImage.setFilter(new GPUImageLevelsFilter());
                        break;
                    }
                    case "whitebalance":{
                        // Exactly three parts take the temperature from args[1] and the tint from
                        // args[2]; any other count keeps the defaults.
                        float temp = (args.length == 3) ? Float.parseFloat(args[1]) : 5000.0f;
                        float tint = (args.length == 3) ? Float.parseFloat(args[2]) : 0.0f;
                        mGPUImage.setFilter(new GPUImageWhiteBalanceFilter(temp,tint));
                        break;
                    }
                    case "vibrance":{
                        // Defaults differ per filter: brightness and vibrance start at 0,
                        // saturation, exposure and sharpen at 1.0, and contrast and gamma at 1.2.
                        float vibrance = (args.length == 2) ? Float.parseFloat(args[1]) : .0f;
                        mGPUImage.setFilter(new GPUImageVibranceFilter(vibrance));
                        break;
                    }
                    case "highlightsandshadows":{
                        // Both values are read only as a pair, shadows first and then highlights,
                        // so 'highlightsandshadows#0.3' alone keeps both defaults.
                        float shadows = .0f;
                        float highlights = 1.0f;
                        if(args.length == 3){
                            shadows = Float.parseFloat(args[1]);
                            highlights = Float.parseFloat(args[2]);
                        }
                        mGPUImage.setFilter(new GPUImageHighlightShadowFilter(shadows, highlights));
                        break;
                    }
                    case "hue":{
                        float hue = (args.length == 2) ? Float.parseFloat(args[1]) : 90.0f;
                        mGPUImage.setFilter(new GPUImageHueFilter(hue));
                        break;
                    }
                    case "rgb":{
                        // The three channel multipliers are set together. Exactly four parts, for
                        // example 'rgb#1#0.5#0.5', give R=1, G=0.5, B=0.5, and any other count
                        // leaves all three at 1.0.
                        float R = 1.0f;
                        float G = 1.0f;
                        float B = 1.0f;
                        if(args.length == 4){
                            R = Float.parseFloat(args[1]);
                            G = Float.parseFloat(args[2]);
                            B = Float.parseFloat(args[3]);
                        }
                        mGPUImage.setFilter(new GPUImageRGBFilter(R, G, B));
                        break;
                    }
                    case "monochrome":{
                        float intensity = (args.length == 2) ? Float.parseFloat(args[1]) : 1.0f;
                        // The color is the filter's own default and cannot be set from the type
                        // string; only the intensity is configurable.
                        GPUImageMonochromeFilter monochromeFilter = new GPUImageMonochromeFilter();
                        monochromeFilter.setIntensity(intensity);
                        mGPUImage.setFilter(monochromeFilter);
                        break;
                    }
                    case "sepiatone":{
                        float intensity = (args.length == 2) ? Float.parseFloat(args[1]) : 1.0f;
                        mGPUImage.setFilter(new GPUImageSepiaToneFilter(intensity));
                        break;
                    }
                    case "falsecolor":{
                        // Two colors of three components each, in the order first r, g, b then
                        // second r, g, b. They are replaced only when all six values are given,
                        // which makes seven parts in all.
                        float first_r = 0, first_g = 0, first_b = .5f, second_r = 1.0f, second_g = 0, second_b = 0;
                        if(args.length == 7){
                            first_r = Float.parseFloat(args[1]);
                            first_g = Float.parseFloat(args[2]);
                            first_b = Float.parseFloat(args[3]);
                            second_r = Float.parseFloat(args[4]);
                            second_g = Float.parseFloat(args[5]);
                            second_b = Float.parseFloat(args[6]);
                        }
                        mGPUImage.setFilter(new GPUImageFalseColorFilter(first_r, first_g, first_b, second_r, second_g, second_b));
                        break;
                    }
                    case "sharpen":{
                        float sharpness = (args.length == 2) ? Float.parseFloat(args[1]) : 1.0f;
                        mGPUImage.setFilter(new GPUImageSharpenFilter(sharpness));
                        break;
                    }
                    case "gaussianblur":{
                        float blur = (args.length == 2) ? Float.parseFloat(args[1]) : 1.0f;
                        mGPUImage.setFilter(new GPUImageGaussianBlurFilter(blur));
                        break;
                    }
                    case "boxblur":{
                        float blur = (args.length == 2) ? Float.parseFloat(args[1]) : 1.0f;
                        mGPUImage.setFilter(new GPUImageBoxBlurFilter(blur));
                        break;
                    }
                    case "zoomblur":{
                        // Two shapes are accepted. Four parts set center x, center y and blur
                        // size, while two parts set only the blur size and keep the center at
                        // (0.5, 0.5). Three parts, such as 'zoomblur#0.2#0.3', match neither shape
                        // and use all the defaults.
                        PointF center = new PointF(0.5f, 0.5f);
                        float texture = 1.0f;
                        if(args.length == 4){
                            center = new PointF(Float.parseFloat(args[1]), Float.parseFloat(args[2]));
                            texture = Float.parseFloat(args[3]);
                        }
                        else if(args.length == 2){
                            texture = Float.parseFloat(args[1]);
                        }
                        mGPUImage.setFilter(new GPUImageZoomBlurFilter(center, texture));
                        break;
                    }
                    case "pixellate":{
                        // The value is applied through setPixel after construction rather than
                        // passed as a constructor argument.
                        float number = (args.length == 2) ? Float.parseFloat(args[1]) : 50.0f;
                        GPUImagePixelationFilter pixelationEffect = new GPUImagePixelationFilter();
                        pixelationEffect.setPixel(number);
                        mGPUImage.setFilter(pixelationEffect);
                        break;
                    }
                    case "posterize":{
                        // Parsed with Integer.parseInt, so a decimal such as 'posterize#4.5'
                        // throws NumberFormatException and the method returns null instead of
                        // rounding.
                        int colorLevels = (args.length == 2) ? Integer.parseInt(args[1]) : 10;
                        mGPUImage.setFilter(new GPUImagePosterizeFilter(colorLevels));
                        break;
                    }
                    case "colorinversion":{
                        mGPUImage.setFilter(new GPUImageColorInvertFilter());
                        break;
                    }
                    case "solarize":{
                        float threshold = (args.length == 2) ? Float.parseFloat(args[1]) : 0.5f;
                        mGPUImage.setFilter(new GPUImageSolarizeFilter(threshold));
                        break;
                    }
                    case "vignette":{
                        mGPUImage.setFilter(new GPUImageVignetteFilter());
                        break;
                    }
                    case "thresholdsobeledgedetection":{
                        mGPUImage.setFilter(new GPUImageThresholdEdgeDetectionFilter());
                        break;
                    }
                    case "sobeledgedetection":{
                        mGPUImage.setFilter(new GPUImageSobelEdgeDetectionFilter());
                        break;
                    }
                    case "luminancethreshold":{
                        float threshold = (args.length == 2) ? Float.parseFloat(args[1]) : 0.5f;
                        mGPUImage.setFilter(new GPUImageLuminanceThresholdFilter(threshold));
                        break;
                    }
                    case "luminance":{
                        mGPUImage.setFilter(new GPUImageLuminanceFilter());
                        break;
                    }
                    case "laplacian":{
                        mGPUImage.setFilter(new GPUImageLaplacianFilter());
                        break;
                    }
                    case "kuwahara":{
                        // Read as a float but truncated by the int cast, so 'kuwahara#3.9' gives
                        // radius 3 and 'kuwahara#0.5' gives 0.
                        float radius = (args.length == 2) ? Float.parseFloat(args[1]) : 3.0f;
                        mGPUImage.setFilter(new GPUImageKuwaharaFilter((int) radius));
                        break;
                    }
                    case "emboss":{
                        float intensity = (args.length == 2) ? Float.parseFloat(args[1]) : 1.0f;
                        mGPUImage.setFilter(new GPUImageEmbossFilter(intensity));
                        break;
                    }
                    case "crosshatch":{
                        // Spacing and line width are replaced only together, when exactly two
                        // values follow the name.
                        float crossHatchSpacing = .03f;
                        float lineWidth = .003f;
                        if(args.length == 3){
                            crossHatchSpacing = Float.parseFloat(args[1]);
                            lineWidth = Float.parseFloat(args[2]);
                        }
                        mGPUImage.setFilter(new GPUImageCrosshatchFilter(crossHatchSpacing, lineWidth));
                        break;
                    }
                    case "convolution":{
                        // The default kernel has 1 at p_5 and 0 everywhere else, which leaves each
                        // pixel unchanged. Nine values, ten parts in all, replace it, with args[1]
                        // through args[9] filling the array in order. For example,
                        // 'convolution#0#-1#0#-1#5#-1#0#-1#0' puts 5 in the middle slot.
                        float p_1 = .0f, p_2 = .0f, p_3 = .0f, p_4 = .0f, p_5 = 1.f, p_6 = .0f, p_7 = .0f, p_8 = .0f, p_9 = .0f;
                        if(args.length == 10){
                            p_1 = Float.parseFloat(args[1]);
                            p_2 = Float.parseFloat(args[2]);
                            p_3 = Float.parseFloat(args[3]);
                            p_4 = Float.parseFloat(args[4]);
                            p_5 = Float.parseFloat(args[5]);
                            p_6 = Float.parseFloat(args[6]);
                            p_7 = Float.parseFloat(args[7]);
                            p_8 = Float.parseFloat(args[8]);
                            p_9 = Float.parseFloat(args[9]);
                        }
                        float[] cov = new float[]{p_1, p_2, p_3, p_4, p_5, p_6, p_7, p_8, p_9};
                        mGPUImage.setFilter(new GPUImage3x3ConvolutionFilter(cov));
                        break;
                    }
                    case "dissolveblend":{
                        mGPUImage.setFilter(new GPUImageDissolveBlendFilter());
                        break;
                    }
                    case "chromakeyblend":{
                        mGPUImage.setFilter(new GPUImageChromaKeyBlendFilter());
                        break;
                    }
                    case "addblend":{
                        mGPUImage.setFilter(new GPUImageAddBlendFilter());
                        break;
                    }
                    case "dilation":{
                        // Truncated to int like the kuwahara radius, so 'dilation#2.7' gives 2.
                        float dig = (args.length == 2) ? Float.parseFloat(args[1]) : 1.0f;
                        mGPUImage.setFilter(new GPUImageDilationFilter((int) dig));
                        break;
                    }
                    // The case label differs from "dilation" and selects GPUImageRGBDilationFilter
                    // instead.
                    case "diation":{
                        float dig = (args.length == 2) ? Float.parseFloat(args[1]) : 1.0f;
                        mGPUImage.setFilter(new GPUImageRGBDilationFilter((int) dig));
                        break;
                    }
                    case "multiplyblend":{
                        mGPUImage.setFilter(new GPUImageMultiplyBlendFilter());
                        break;
                    }
                    case "overlayblend":{
                        mGPUImage.setFilter(new GPUImageOverlayBlendFilter());
                        break;
                    }
                    case "divideblend":{
                        mGPUImage.setFilter(new GPUImageDivideBlendFilter());
                        break;
                    }
                    case "lightenblend":{
                        mGPUImage.setFilter(new GPUImageLightenBlendFilter());
                        break;
                    }
                    case "gamma":{
                        float gamma = (args.length == 2) ? Float.parseFloat(args[1]) : 1.2f;
                        mGPUImage.setFilter(new GPUImageGammaFilter(gamma));
                        break;
                    }
                    case "halftone":{
                        float fraction = (args.length == 2) ? Float.parseFloat(args[1]) : 0.01f;
                        mGPUImage.setFilter(new GPUImageHalftoneFilter(fraction));
                        break;
                    }
                    case "sketch":{
                        mGPUImage.setFilter(new GPUImageSketchFilter());
                        break;
                    }
                    case "toon":{
                        // The threshold and the second value, qua, are read together only when
                        // exactly two values follow the name.
                        float thre = .2f;
                        float qua = 10.0f;
                        if(args.length == 3){
                            thre = Float.parseFloat(args[1]);
                            qua = Float.parseFloat(args[2]);
                        }
                        mGPUImage.setFilter(new GPUImageToonFilter(thre, qua));
                        break;
                    }
                    case "smoothtoon":{
                        mGPUImage.setFilter(new GPUImageSmoothToonFilter());
                        break;
                    }
                    case "cgacolorspace":{
                        mGPUImage.setFilter(new GPUImageCGAColorspaceFilter());
                        break;
                    }
                    case "swirl":{
                        // Five parts set angle, radius and center x, y. Three parts set angle and
                        // radius and keep the center at (0.5, 0.5). Any other count uses all three
                        // defaults.
                        float angle = .5f;
                        float radius = 1.0f;
                        PointF center = new PointF(0.5f, 0.5f);
                        if(args.length == 5){
                            angle = Float.parseFloat(args[1]);
                            radius = Float.parseFloat(args[2]);
                            center = new PointF(Float.parseFloat(args[3]), Float.parseFloat(args[4]));
                        }
                        else if(args.length == 3){
                            angle = Float.parseFloat(args[1]);
                            radius = Float.parseFloat(args[2]);
                        }
                        mGPUImage.setFilter(new GPUImageSwirlFilter(angle, radius, center));
                        break;
                    }
                    case "bulge":{
                        // Same part layout as swirl, but the first two values are radius and then
                        // scale.
                        float radius = 0.25f;
                        float scale = .5f;
                        PointF center = new PointF(0.5f, 0.5f);
                        if(args.length == 5){
                            radius = Float.parseFloat(args[1]);
                            scale = Float.parseFloat(args[2]);
                            center = new PointF(Float.parseFloat(args[3]), Float.parseFloat(args[4]));
                        }
                        else if(args.length == 3){
                            radius = Float.parseFloat(args[1]);
                            scale = Float.parseFloat(args[2]);
                        }
                        mGPUImage.setFilter(new GPUImageBulgeDistortionFilter(radius, scale, center));
                        break;
                    }
                    case "bilateralblur":{
                        float pixel = (args.length == 2) ? Float.parseFloat(args[1]) : 8.0f;
                        mGPUImage.setFilter(new GPUImageBilateralBlurFilter(pixel));
                        break;
                    }
                    case "sphererefraction":{
                        // The string lists radius and refac before center x and y, while the
                        // constructor below takes the center first.
                        float radius = 0.25f;
                        float refac = .71f;
                        PointF center = new PointF(0.5f, 0.5f);
                        if(args.length == 5){
                            radius = Float.parseFloat(args[1]);
                            refac = Float.parseFloat(args[2]);
                            center = new PointF(Float.parseFloat(args[3]), Float.parseFloat(args[4]));
                        }
                        else if(args.length == 3){
                            radius = Float.parseFloat(args[1]);
                            refac = Float.parseFloat(args[2]);
                        }
                        // The argument order here is center, radius, refac, unlike the string
                        // order, so both must be kept in step if either changes.
                        mGPUImage.setFilter(new GPUImageSphereRefractionFilter(center, radius, refac));
                        break;
                    }
                    case "haze":{
                        float slope = .2f;
                        // Slope and rang are set together only when exactly two values follow the
                        // name, so a single value is ignored.
                        float rang = .0f;
                        if(args.length == 3){
                            slope = Float.parseFloat(args[1]);
                            rang = Float.parseFloat(args[2]);
                        }
                        mGPUImage.setFilter(new GPUImageHazeFilter(slope, rang));
                        break;
                    }
                    case "glasssphere":{
                        // Parsed like sphererefraction, with the same defaults and part layout,
                        // and passed to its constructor in the same center-first order.
                        float radius = 0.25f;
                        float refac = .71f;
                        PointF center = new PointF(0.5f, 0.5f);
                        if(args.length == 5){
                            radius = Float.parseFloat(args[1]);
                            refac = Float.parseFloat(args[2]);
                            center = new PointF(Float.parseFloat(args[3]), Float.parseFloat(args[4]));
                        }
                        else if(args.length == 3){
                            radius = Float.parseFloat(args[1]);
                            refac = Float.parseFloat(args[2]);
                        }
                        mGPUImage.setFilter(new GPUImageGlassSphereFilter(center, radius, refac));
                        break;
                    }
                    case "transformoperation":{
                        mGPUImage.setFilter(new GPUImageTransformFilter());
                        break;
                    }
                    // An unknown name leaves the filter unset here, yet the method still goes on
                    // to render and return a bitmap, so a misspelled name gives an image rather
                    // than null.
                    default:{
                        break;
                    }
                }
                // Renders the bitmap given to setImage through the filter set above and returns
                // the result.
                return mGPUImage.getBitmapWithFilterApplied();
            }
            // Reached only when bitmap is null or type is empty.
            return null;
        }catch (Exception e){
            // Every exception becomes null, the same result as a null bitmap or an empty type, so
            // a null return alone does not show which input was wrong.
            return null;
        }
    }
}
