/*
 * Base for presenters that own a Retrofit client and route results to a view. The constructor
 * stores the view, normalises the base URL, builds Retrofit and then creates the api service from
 * it, so every later request goes through mApiService. Requests pass through subscribe or one of
 * its variants. These tie the stream to the view's destruction when the view is an
 * RxAppCompatActivity or RxFragment, do the work on the io scheduler and deliver on the main
 * thread. The download methods reuse that path with an observer that hands the response body to
 * DownloadMgr and reports through a Callback.
 */
package com.syvotix.english.children.base;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvotix.english.children.bean.BaseResponse;
import com.syvotix.english.children.net.SyvotixApiService;
import com.syvotix.english.children.net.Callback;
import com.syvotix.english.children.net.DownloadMgr;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.net.OkHttpClientInfo;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@SuppressWarnings("unchecked")
public abstract class BasePresenter<V extends IView> {
    /**
     * view层
     */
    protected V mView;
    /**
     * Created once in the constructor from the Retrofit instance; subclasses use it for their
     * requests.
     */
    protected SyvotixApiService mApiService;

    /**
     * Only the constructor calls this, so mView stays the same view for the presenter's whole
     * life.
     */
    private void bindView(V v) {
        mView = v;
    }

    public V getV() {
        return mView;
    }

    /**
     * Built in the constructor before mApiService; create reads it, so it has to be set first.
     */
    private Retrofit retrofit;

    /**
     * Passes a null url, so the default base URL is used, and passes true as withUser.
     */
    public BasePresenter(@NonNull V view) {
        this(view, null, true);
    }

    public BasePresenter(@NonNull V view, String url, boolean withUser) {
        bindView(view);

        // A null or empty url falls back to the built-in default.
        if (TextUtils.isEmpty(url)) {
            url = "https://api.example";
        }
        // Retrofit rejects a base URL whose path does not end in a slash, so one is appended: a
        // url ending in /api becomes one ending in /api/, and a url that already ends in / is left
        // as it is.
        if (!url.endsWith("/")) {
            url += "/";
        }
        // The Gson converter and RxJava2 adapter let service methods return Observables of parsed
        // beans; the flag withUser is passed straight to the client factory.
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpClientInfo.getSyvotixClient(withUser))
                .build();

        // Must come after the build above, since create calls into retrofit and would fail while
        // it is still null.
        mApiService = create(SyvotixApiService.class);
    }

    /**
     * Unlike subscribe, this also applies ErrorTransformer. The observer therefore gets the
     * unwrapped data of each BaseResponse, and every failure, from the server or the network,
     * arrives after ExceptionHandle.handleException has converted it.
     */
    @Deprecated
    @SuppressLint("CheckResult")
    protected void subscribeTransform(Observable observable, NetObserver netObserver) {
        // compose returns a new Observable, so the lifecycle-bound result is kept and subscribed
        // below.
        if (mView instanceof RxAppCompatActivity) {
            observable = observable.compose(((RxAppCompatActivity) mView).bindUntilEvent(ActivityEvent.DESTROY));
        } else if (mView instanceof RxFragment) {
            observable = observable.compose(((RxFragment) mView).bindUntilEvent(FragmentEvent.DESTROY));
        }
        // Thread switching comes before ErrorTransformer, so the map in HandleFuc runs on the main
        // thread after observeOn.
        observable.compose(new ThreadTransformer())
                .compose(new ErrorTransformer())
                .subscribe(netObserver);
    }

    /**
     * Binds to the DESTROY event only when the view is an RxAppCompatActivity or RxFragment; any
     * other view gets no lifecycle binding. Items reach the observer as they are, with no
     * BaseResponse unwrapping.
     */
    protected void subscribe(Observable observable, NetObserver netObserver) {
        if (mView instanceof RxAppCompatActivity) {
            observable = observable.compose(((RxAppCompatActivity) mView).bindUntilEvent(ActivityEvent.DESTROY));
        } else if (mView instanceof RxFragment) {
            observable = observable.compose(((RxFragment) mView).bindUntilEvent(FragmentEvent.DESTROY));
        }
        observable.compose(new ThreadTransformer())
                .subscribe(netObserver);
    }

    /**
     * Skips lifecycle binding, so the stream is not ended when the activity or fragment is
     * destroyed.
     */
    protected void subscribeOnlyThreadTransformer(Observable observable, NetObserver netObserver) {
        observable.compose(new ThreadTransformer())
                .subscribe(netObserver);
    }


    /**
     * Subscribes and unsubscribes on the io scheduler and delivers events on the Android main
     * thread, so observers can update views.
     */
    public class ThreadTransformer implements ObservableTransformer {
        @Override
        public ObservableSource apply(Observable upstream) {
            return upstream.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())//child thread
                    .observeOn(AndroidSchedulers.mainThread());//Main thread
        }
    }

    /**
     * map comes before onErrorResumeNext, so a ServerException thrown inside HandleFuc is
     * converted by ExceptionHandle along with any upstream error.
     */
    public class ErrorTransformer<T> implements ObservableTransformer {
        @Override
        public ObservableSource apply(Observable upstream) {
            return upstream.map(new HandleFuc())
                    .onErrorResumeNext(new HttpResponseFunc());
        }
    }

    /**
     * Unwraps one response and logs its isOk result. When isOk is false it throws ServerException
     * with the response's code and msg; otherwise it emits getData.
     */
    private class HandleFuc<T> implements Function<BaseResponse<T>, T> {
        @Override
        public T apply(BaseResponse<T> response) throws Exception {
            Logger.d("response.code==0 --> " + response.isOk());
            // 后台接口请求失败时抛出服务端异常
            if (!response.isOk()) {
                throw new ExceptionHandle.ServerException(response.getCode(), response.getMsg());
            }
            return response.getData();
        }
    }

    /**
     * Swaps any error for the one ExceptionHandle.handleException builds from it, so the stream
     * still ends in an error.
     */
    private class HttpResponseFunc<T> implements Function<Throwable, Observable<T>> {
        @Override
        public Observable<T> apply(Throwable throwable) throws Exception {
            //ExceptionHandle为处理异常的驱动器
            return Observable.error(ExceptionHandle.handleException(throwable));
        }
    }

    /**
     * The three download overloads differ only in whether they pass a save directory and a file
     * name. Any they leave out stay null in DownloadObserver and reach DownloadMgr as null.
     */
    public void download(String url, Callback callBack) {
        subscribe(mApiService.downloadFile(url), new DownloadObserver(callBack));
    }

    public void download(String url, String saveDir, Callback callBack) {
        subscribe(mApiService.downloadFile(url), new DownloadObserver(saveDir, callBack));
    }

    public void download(String url, String saveDir, String saveName, Callback callBack) {
        subscribe(mApiService.downloadFile(url), new DownloadObserver(saveDir, saveName, callBack));
    }

    /**
     * Same as the four-argument download but with no lifecycle binding, so the download is not
     * ended when the view is destroyed.
     */
    public void downloadOnlyThreadTransformer(String url, String saveDir, String saveName, Callback callBack) {
        subscribeOnlyThreadTransformer(mApiService.downloadFile(url), new DownloadObserver(saveDir, saveName, callBack));
    }



    /**
     * Adapts NetObserver to a Callback. Each event is forwarded only when the callback is
     * non-null, and every constructor turns toasts off.
     */
    class DownloadObserver extends NetObserver<ResponseBody> {
        private Callback callBack;
        private String mSaveDir;
        private String mSaveName;

        DownloadObserver(Callback callBack) {
            this.callBack = callBack;
            setShowToast(false);
        }

        DownloadObserver(String saveDir, Callback callBack) {
            this.mSaveDir = saveDir;
            this.callBack = callBack;
            setShowToast(false);
        }

        DownloadObserver(String saveDir, String saveName, Callback callBack) {
            this.mSaveDir = saveDir;
            this.mSaveName = saveName;
            this.callBack = callBack;
            setShowToast(false);
        }

        @Override
        public void onStart() {
            // super.onStart runs before the callback is told.
            super.onStart();
            if (callBack != null) {
                callBack.onStart();
            }
        }

        @Override
        public void onComplete() {
            if (callBack != null) {
                callBack.onCompleted();
            }
        }

        @Override
        public void onError(ExceptionHandle.ResponseException e) {
            if (callBack != null) {
                callBack.onError(e);
            }
        }

        /**
         * With a null callback the body is never written to disk.
         */
        @Override
        public void onNext(ResponseBody responseBody) {
            if (callBack != null) {
                // A DownloadMgr is obtained for this callback and writes the body using mSaveDir
                // and mSaveName, and either of these may be null.
                DownloadMgr.getInstance(callBack).writeResponseBodyToDisk(mSaveDir, mSaveName, responseBody);
            }
        }
    }

    /**
     * Throws RuntimeException for a null class; otherwise returns retrofit's implementation of the
     * interface.
     */
    public <T> T create(final Class<T> service) {
        if (service == null) {
            throw new RuntimeException("Api service is null!");
        }
        return retrofit.create(service);
    }
}
