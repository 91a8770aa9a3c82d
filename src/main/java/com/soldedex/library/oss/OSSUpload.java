/*
 * Compresses a batch of image files and uploads each one to the OSS bucket, reporting progress,
 * success and failure to a listener. upload first gives the listener the list and its size. On a
 * new thread it then swaps each file for a cached or freshly written compressed copy, and back on
 * the main thread it starts one asynchronous put per item. Completion callbacks are posted to the
 * main looper, where each item's success flag is set and the listener's counters move. The
 * listener keeps every item's task so cancelAll can stop unfinished uploads.
 */
package com.soldedex.library.oss;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.soldedex.library.JpegUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OSSUpload extends OSS {

    /**
     * Subclasses that override onSuccess or onError should call super, because those defaults are
     * what raise currUploadSuccessFile and uploadErrorFile; their sum reaching count means a
     * completion has arrived for each item.
     */
    public static abstract class OSSUploadListener {
        private List<OSSUploadBeen> allTask;
        private int currUploadSuccessFile;
        private int uploadErrorFile;
        private int count;

        public void setAllTask(List<OSSUploadBeen> allTask) {
            this.allTask = allTask;
        }

        /**
         * Needs setAllTask first, as upload does; it skips items whose task hasn't been assigned
         * yet or has already completed.
         */
        public void cancelAll() {
            for (OSSUploadBeen ossUploadBeen : allTask) {
                if (ossUploadBeen.getOssAsyncTask() != null && !ossUploadBeen.getOssAsyncTask().isCompleted()) {
                    ossUploadBeen.getOssAsyncTask().cancel();
                }
            }
        }

        public int getUploadErrorFile() {
            return uploadErrorFile;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getCurrUploadSuccessFile() {
            return currUploadSuccessFile;
        }

        /**
         * Empty here, and upload never calls it.
         */
        public void onStart(OSSUploadBeen ossUploadBeen) {

        }

        public void onError(OSSUploadBeen ossUploadBeen, String errMessage) {
            uploadErrorFile++;
        }

        public void onSuccess(OSSUploadBeen ossUploadBeen) {
            currUploadSuccessFile++;
        }

        /**
         * 进度
         *
         * @param curr  已经上传
         * @param count 上传总量
         */
        public void onProgress(OSSUploadBeen ossUploadBeen, long curr, long count) {

        }

    }

    /**
     * One file to upload: tag and object are caller data carried along untouched, key names the
     * object in the bucket, and isSuccess stays null until a completion callback sets it.
     */
    public static class OSSUploadBeen {
        private int tag;
        private String key;
        private File file;
        private OSSAsyncTask ossAsyncTask;
        private Boolean isSuccess = null;
        private Object object;
        private long size;

        public boolean isSuccess() {
            return isSuccess;
        }

        public void setSuccess(Boolean success) {
            isSuccess = success;
        }

        /**
         * Reads the file length at once, so size tracks the file set here or in setFile; a missing
         * file gives 0, as File.length does.
         */
        public OSSUploadBeen(File file, int tag, String key) {
            this.file = file;
            setSize(file.length());
            this.tag = tag;
            this.key = key;
        }

        public Object getObject() {
            return object;
        }

        public void setObject(Object object) {
            this.object = object;
        }

        public OSSAsyncTask getOssAsyncTask() {
            return ossAsyncTask;
        }

        public void setOssAsyncTask(OSSAsyncTask ossAsyncTask) {
            this.ossAsyncTask = ossAsyncTask;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public File getFile() {
            return file;
        }

        /**
         * upload calls this to swap in the compressed copy, so size becomes the compressed length.
         */
        public void setFile(File file) {
            this.file = file;
            setSize(file.length());
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }
    }

    /**
     * The listener's counters are never reset, so a listener reused for a second batch keeps
     * counting from the first batch, while count is replaced by the new size.
     */
    public static void upload(Context mContext, List<OSSUploadBeen> ossUploadBeens, OSSUploadListener ossUploadListener) {
        ossUploadListener.setAllTask(ossUploadBeens);
        ossUploadListener.setCount(ossUploadBeens.size());
        // The list is emitted once, and flatMap does the decoding and writing off the main thread;
        // in RxJava the subscribeOn nearest the source, the new thread, is the one that takes
        // effect.
        Observable.just(ossUploadBeens)
                .subscribeOn(Schedulers.newThread())
                .flatMap(new Function<List<OSSUploadBeen>, ObservableSource<List<OSSUploadBeen>>>() {
                    @Override
                    public ObservableSource<List<OSSUploadBeen>> apply(List<OSSUploadBeen> ossUploadBeens) throws Exception {
                        List<OSSUploadBeen> uploads = new ArrayList<>();
                        Logger.d(Looper.getMainLooper() == Looper.myLooper());
                        for (OSSUploadBeen ossUploadBeen : ossUploadBeens) {
                            // 压缩后的文件缓存在外部缓存目录，同一路径、同一修改时间的源文件已压缩过则直接复用
                            File file = new File(mContext.getExternalCacheDir() + "/" + ossUploadBeen.getFile().getName() + "-" + ossUploadBeen.getFile().getAbsolutePath().hashCode() + "-" + ossUploadBeen.getFile().lastModified() + "-rx");
                            if (file.exists()) {
                                ossUploadBeen.setFile(file);
                            } else {
                                // decodeFile returns null for a missing or non-image file, and a
                                // null bitmap skips compression.
                                Bitmap bitmap = BitmapFactory.decodeFile(ossUploadBeen.getFile().getAbsolutePath());
                                boolean isSuccess = bitmap != null && JpegUtils.compressBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), file.getAbsolutePath(), 20);
                                if (bitmap != null) {
                                    // Freed right after writing, so a batch of large images
                                    // doesn't keep every decoded bitmap in memory.
                                    bitmap.recycle();
                                }
                                // If the file can't be decoded or compression fails, the item keeps
                                // its original file and that file is uploaded uncompressed.
                                if (isSuccess) {
                                    Logger.d("需要上传的文件大小：" + file.length());
                                    ossUploadBeen.setFile(file);
                                }
                            }
                            // Every item is kept, compressed or not, so uploads holds the same
                            // objects as the input list, in the same order.
                            uploads.add(ossUploadBeen);
                        }
                        return Observable.just(uploads);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uploads -> {
                    for (OSSUploadBeen ossUploadBeen : ossUploadBeens) {
                        // Uploads from the item's current file, which after the step above is the
                        // compressed copy when compression worked.
                        PutObjectRequest put = new PutObjectRequest(bucketName, ossUploadBeen.getKey(), ossUploadBeen.getFile().getAbsolutePath());
                        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                            @Override
                            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                // Called directly, without the Handler post that the completion
                                // callbacks use, so it runs on whatever thread the SDK reports
                                // progress from.
                                ossUploadListener.onProgress(ossUploadBeen, currentSize, totalSize);
                            }
                        });

                        OSSAsyncTask<PutObjectResult> task = getOSS(mContext)
                                .asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

                                    @Override
                                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                        // 请求成功
                                        new Handler(mContext.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                ossUploadBeen.setSuccess(true);
                                                ossUploadListener.onSuccess(ossUploadBeen);
                                            }
                                        });

                                    }

                                    @Override
                                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                        // 请求异常
                                        StringBuilder message = new StringBuilder();
                                        // A client error takes precedence; if both exceptions are
                                        // null, the message is empty.
                                        if (clientException != null) {
                                            // 本地异常如网络异常等
                                            message.append("ClientExcepion:");
                                            message.append(clientException.getMessage());
                                            clientException.printStackTrace();
                                        } else if (serviceException != null) {
                                            message.append("ServiceException:\r\n");
                                            // 服务异常
                                            message.append("ErrorCode:").append(serviceException.getErrorCode()).append("\n");
                                            message.append("RequestId:").append(serviceException.getRequestId()).append("\n");
                                            message.append("HostId:").append(serviceException.getHostId()).append("\n");
                                            message.append("RawMessage:").append(serviceException.getRawMessage());
                                        }
                                        new Handler(mContext.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                ossUploadBeen.setSuccess(false);
                                                ossUploadListener.onError(ossUploadBeen, message.toString());
                                            }
                                        });

                                    }
                                });
                        // Stored only after asyncPutObject returns; until then, including the
                        // whole compression phase, cancelAll finds no task for this item and skips
                        // it.
                        ossUploadBeen.setOssAsyncTask(task);
                    }
                });
    }
}
