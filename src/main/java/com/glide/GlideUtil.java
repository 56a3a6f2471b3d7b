/*
 * Static helpers that start Glide image loads into ImageViews or caller targets, mostly from
 * server-relative paths. Most network helpers first normalise the path: a value containing "http"
 * is loaded as given, and anything else gets the fixed media host prefix in front. Most of them
 * then skip the load when the Context is an Activity that is finishing. They build per-call
 * RequestOptions for placeholder, error image, cropping, disk caching or a 500 ms crossfade, and
 * hand the request to Glide, which loads asynchronously and fills the view. Round avatars come
 * either from circleCrop or from a RoundedBitmapDrawable built inside a bitmap target, and the
 * shared static requestOptions act as default options for the two generic loaders at the end.
 */
package com.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.piano.lib.R;

/**
 * 图片加载工具类
 */
public class GlideUtil {
    // 通用占位图与错误图
    static RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.drawable.shape_load_image_placeholder)
            .error(R.drawable.shape_load_image_placeholder);

    /**
     * 网络加载图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void setGlide(Context context, String url, ImageView imageView) {
        // A null or empty path returns before any request starts, so the view keeps whatever it
        // shows now and gets no placeholder.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Only an Activity can be checked for finishing; an Application or other Context skips
        // this check and loads directly.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        // Exceptions raised while starting the request, for example by Glide.with on a destroyed
        // Activity, are printed and swallowed; failures of the asynchronous download are not
        // thrown into this block.
        try {
            // Any path containing "http" is loaded as given; a relative path such as
            // "avatar/1.png" becomes the media prefix followed by "avatar/1.png".
            if (url.contains("http")) {
                Glide.with(context).load(url).into(imageView);
            } else {
                Glide.with(context).load("http://media.example/" + url).into(imageView);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 网络加载图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void setGlide(Activity context, String url, ImageView imageView) {
        // Java picks this overload at compile time whenever the argument's static type is
        // Activity, so those callers get centerCrop and the avatar placeholder, while callers
        // passing a plain Context reach the overload above with Glide's default options.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The parameter is already an Activity, so the finishing check needs no instanceof test
        // here.
        if (context.isFinishing()) {
            return;
        }
        try {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.ic_default_avatar);

            if (url.contains("http")) {
                Glide.with(context).load(url).apply(options).into(imageView);
            } else {
                Glide.with(context).load("http://media.example/" + url).apply(options).into(imageView);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Drawable圆形
     *
     * @param bitmap
     * @return
     */
    private static Drawable createRoundImageWithBorder(Bitmap bitmap, Context mContext) {
        // The bitmap's width and height decide the square canvas the circle is cut from.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int strokeWidth = 0;//设置边框粗细
        // The output is a square whose side is the shorter edge plus the border width; with the
        // border width of 0, a 200x100 bitmap gives a 100x100 square.
        int minValue = Math.min(width, height) + strokeWidth;
        Bitmap target = Bitmap.createBitmap(minValue, minValue, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        // Drawing at ((minValue - width) / 2, (minValue - height) / 2) centres the source and
        // crops the longer side: for 200x100 the offsets are -50 and 0, so 50 pixels are cut from
        // each horizontal edge.
        canvas.drawBitmap(bitmap, (minValue - width) / 2, (minValue - height) / 2, null);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.WHITE);//设置边框颜色
        // The white ring is drawn around the square's centre with a radius of half the side; its
        // thickness comes from strokeWidth.
        canvas.drawCircle(canvas.getWidth() / 2, canvas.getWidth() / 2, minValue / 2, paint);
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), target);
        roundedBitmapDrawable.setGravity(Gravity.CENTER);
        // setCircular clips the square drawable to a circle, so the result shows as a round image
        // whatever the source's aspect ratio.
        roundedBitmapDrawable.setCircular(true);
        return roundedBitmapDrawable;
    }

    /**
     * 头像圆形图片
     *
     * @param url
     * @param imageView
     */
    public static void setGlides(Context context, String url, ImageView imageView) {
        // Only a null path returns early; unlike setGlide, an empty string continues into the
        // load.
        if (url == null) {
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        try {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.ic_default_avatar)
                    .error(R.drawable.ic_default_avatar);
            // The two branches round differently: full URLs go through createRoundImageWithBorder,
            // which first crops to a centred square, while prefixed paths wrap the decoded bitmap
            // directly in a circular RoundedBitmapDrawable.
            if (url.contains("http")) {
                Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .apply(options)
                        .into(new BitmapImageViewTarget(imageView) {
                            // Overriding onResourceReady replaces the target's default of setting
                            // the bitmap as it is, so the view receives the rounded drawable
                            // instead and the transition argument is ignored.
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                Drawable drawable = createRoundImageWithBorder(resource, context);
                                imageView.setImageDrawable(drawable);
                            }
                        });
            } else {
                Glide.with(context)
                        .asBitmap()
                        .load("http://media.example/" + url).apply(options)
                        .into(new BitmapImageViewTarget(imageView) {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // setCircular makes the drawable draw as a circle whatever the
                                // bitmap's aspect ratio, without the square pre-crop used in the
                                // other branch.
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                imageView.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rounds the result with a circular RoundedBitmapDrawable in both branches; unlike setGlides,
     * it has no finishing-Activity check and no try block, so exceptions from Glide.with reach the
     * caller.
     */
    public static void setCircleGlides(Context mContext, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The centerCrop here shapes the decoded bitmap before onResourceReady wraps it, so the
        // circle is cut from the centre-cropped image.
        RequestOptions requestOptions2 = new RequestOptions().centerCrop().placeholder(R.drawable.ic_default_avatar).error(R.drawable.ic_default_avatar);
        if (url.contains("http")) {
            Glide.with(mContext)
                    .asBitmap()
                    .load(url)
                    .apply(requestOptions2)
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imageView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } else {
            Glide.with(mContext)
                    .asBitmap()
                    .load("http://media.example/" + url).apply(requestOptions2)
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imageView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
    }

    /**
     * 设置专栏封面
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void setPianoBGNormal(Context context, String url, ImageView imageView) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        // default_piano_bg serves as both placeholder and error image, so the view shows the
        // default cover while loading and after a failed load.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.default_piano_bg)
                .error(R.drawable.default_piano_bg);
        if (url.contains("http")) {
            // asBitmap requests a static Bitmap, so an animated source shows only its first frame.
            Glide.with(context).asBitmap()
                    .load(url)
                    .apply(options)
                    .into(imageView);
        } else {
            Glide.with(context).asBitmap()
                    .load("http://media.example/" + url).apply(options)
                    .into(imageView);
        }

    }


    /**
     * 设置用户头像
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void setUserHeadNormal(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        // Same flow as setPianoBGNormal, but with the empty-path guard and the avatar drawable as
        // placeholder and error image.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.ic_default_avatar)
                .error(R.drawable.ic_default_avatar);
        if (url.contains("http")) {
            Glide.with(context).asBitmap()
                    .load(url)
                    .apply(options)
                    .into(imageView);
        } else {
            Glide.with(context).asBitmap()
                    .load("http://media.example/" + url).apply(options)
                    .into(imageView);
        }
    }

    /**
     * 网络加载图片，指定占位图
     *
     * @param context
     * @param url
     * @param imageView
     * @param errorRes  占位图，地址为空时直接显示
     */
    public static void setImageWithPlaceholder(Context context, String url, ImageView imageView, @DrawableRes int errorRes) {
        // The finishing check comes before the empty check, so a finishing Activity leaves the
        // view untouched even when the path is empty.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        if (TextUtils.isEmpty(url)) {
            // With no path, the given resource is shown directly and no Glide request is started.
            imageView.setImageResource(errorRes);
            return;
        }
        // The method rewrites its own url parameter, so the Glide call below always receives a
        // full address.
        if (!url.contains("http"))
            url = "http://media.example/" + url;
        // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded, transformed
        // resource on disk, so a repeat load can skip the network and the decode.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(errorRes)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)) // 添加缓存策略
                .into(imageView);
    }

    /**
     * 网络加载图片，指定占位图和错误图
     *
     * @param context
     * @param url
     * @param imageView
     * @param errorRes    占位图
     * @param notFoundRes 错误时显示的图片
     */
    public static void setImageWithPlaceHolderAndError(Context context, String url, ImageView imageView, @DrawableRes int errorRes, @DrawableRes int notFoundRes) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        if (!url.contains("http"))
            url = "http://media.example/" + url;
        // errorRes fills the placeholder slot and notFoundRes the error slot; crossFade(500) fades
        // from the placeholder to the loaded image over 500 milliseconds.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(errorRes)
                        .error(notFoundRes)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)) // 添加缓存策略
                .transition(new DrawableTransitionOptions().crossFade(500))
                .into(imageView);
    }

    /**
     * 设置图片加载动画
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void setImageWithCrossfade(Context context, String url, ImageView imageView) {
        if (!url.contains("http"))
            url = "http://media.example/" + url;
        // default_piano_bg is shown while loading, and the result fades in over 500 milliseconds.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(R.drawable.default_piano_bg))
                .transition(new DrawableTransitionOptions().crossFade(500))
                .into(imageView);
    }

    /**
     * 设置全屏显示
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void setImageWithFitCenter(Context context, String url, ImageView imageView) {
        if (!url.contains("http"))
            url = "http://media.example/" + url;
        // The scale type is set before into(imageView) because Glide, when no transformation is
        // given, picks its default transformation from the ImageView's scale type at that call,
        // here fitCenter.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    /**
     * 设置圆角图片动画
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void setRoundImageWithCrossfade(Context context, String url, ImageView imageView) {
        if (!url.contains("http"))
            url = "http://media.example/" + url;
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .centerCrop()
                        .transform(new GlideRoundTransform(context)))
                .transition(new DrawableTransitionOptions().crossFade(500))
                .into(imageView);
    }

    /**
     * Local Drawable 加载图片
     *
     * @param context
     * @param localRes
     * @param imageView
     */
    public static void setImagewithDrawable(Context context, int localRes, ImageView imageView) {
        // Loading the resource id through Glide rather than setImageResource cancels any earlier
        // Glide request on this view, so a slower network image cannot later overwrite it.
        Glide.with(context)
                .load(localRes)
                .into(imageView);
    }


    /**
     * 加载bitmap的方法
     *
     * @param context
     * @param url
     */
    public static void setImageWithBitmap(Context context, String url, SimpleTarget target) {
        // The caller's SimpleTarget receives the decoded Bitmap; no placeholder, error image or
        // finishing check is applied here.
        if (url.contains("http")) {
            Glide.with(context).asBitmap()
                    .load(url).into(target);
        } else {
            Glide.with(context).asBitmap()
                    .load("http://media.example/" + url).into(target);
        }
    }

    /**
     * 在IO线程加载并模糊图片，完成后显示
     */
    public static void loadBlurImage(String url, ImageView imageView) {
        // executeByIo runs doInBackground on a ThreadUtils IO pool and delivers its result through
        // onSuccess on the main thread.
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() throws Throwable {
                // The path always gets the media prefix here, with no "http" test; submit(100,
                // 100).get() blocks this background thread until Glide has decoded a bitmap sized
                // for a 100x100 target, and stackBlur then blurs it with radius 25. An exception
                // here never reaches onSuccess.
                return ImageUtils.stackBlur(Glide.with(imageView.getContext())
                        .asBitmap()
                        .load("http://media.example/" + url)
                        .submit(100, 100)
                        .get(), 25, false);
            }

            @Override
            public void onSuccess(final Bitmap bitmap) {
                Context context = imageView.getContext();
                // The background work may finish after the Activity is destroyed, and Glide.with
                // throws for a destroyed Activity, so the result is dropped in that case.
                if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                    return;
                }
                // Handing the small blurred Bitmap to Glide lets centerCrop scale it to fill the
                // view and cancels any earlier request on the same ImageView.
                Glide.with(context)
                        .load(bitmap)
                        .apply(new RequestOptions().centerCrop())
                        .into(imageView);
            }
        });
    }

    /**
     * 加载圆形网络头像
     */
    public static void loadAvatarUrl(String url, ImageView imageView) {
        // The path always gets the media prefix; circleCrop cuts the image to a circle, and the
        // avatar drawable covers both loading and failure.
        Glide.with(imageView.getContext())
                .load("http://media.example/" + url)
                .apply(new RequestOptions()
                        .circleCrop()
                        .error(R.drawable.ic_default_avatar)
                        .placeholder(R.drawable.ic_default_avatar))
                .into(imageView);
    }

    /**
     * 从本地路径加载圆形头像
     */
    public static void loadRoundAvatarLocal(String localPath, ImageView imageView) {
        // The local path is passed to Glide unchanged, with no prefix.
        Glide.with(imageView.getContext())
                .load(localPath)
                .apply(new RequestOptions()
                        .circleCrop()
                        .error(R.drawable.ic_default_avatar)
                        .placeholder(R.drawable.ic_default_avatar))
                .into(imageView);
    }

    /**
     * 从本地路径加载头像
     */
    public static void loadAvatarLocal(String localPath, ImageView imageView) {
        // Same as loadRoundAvatarLocal without circleCrop, so the image keeps the shape that the
        // view's scale type gives it.
        Glide.with(imageView.getContext())
                .load(localPath)
                .apply(new RequestOptions()
                        .error(R.drawable.ic_default_avatar)
                        .placeholder(R.drawable.ic_default_avatar))
                .into(imageView);
    }

    /**
     * 加载本地图片，使用静态的 requestOptions
     */
    public static void loadLocalImage(ImageView imageView, Object model) {
        // Glide.with(View) ties the request to the Fragment or Activity holding the view;
        // applyDefaultRequestOptions sets the shared placeholder and error options on that
        // RequestManager, which also changes the defaults for later loads made through it. The
        // model can be any source Glide accepts.
        Glide.with(imageView)
                .applyDefaultRequestOptions(requestOptions)
                .load(model)
                .into(imageView);
    }

    /**
     * 加载网络图片，使用静态的 requestOptions
     */
    public static void loadUrlImage(Object url, ImageView imageView) {
        // String concatenation turns url into text, so its toString() follows the media prefix,
        // with no "http" test.
        Glide.with(imageView.getContext())
                .applyDefaultRequestOptions(requestOptions)
                .load("http://media.example/" + url)
                .into(imageView);
    }
}
