/*
 * Stand-in for the app's network library: a GET with an optional Range, done with
 * HttpURLConnection on an IO thread. A non-2xx answer fails with HttpStatusCodeException; the body
 * goes to the parser, and the progress and the parser's result arrive on the given scheduler.
 */
package com.yh.android.libnetwork;

import com.yh.android.libnetwork.entity.HttpStatusCodeException;
import com.yh.android.libnetwork.entity.Progress;
import com.yh.android.libnetwork.parse.Parser;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class RxHttp {
    private final String url;
    private long rangeStart = -1;
    private long rangeEnd = -1;
    private boolean connectLastProgress;

    private RxHttp(String url) {
        this.url = url;
    }

    public static RxHttp get(String url) {
        return new RxHttp(url);
    }

    /** end -1: to the end of the file; connectLastProgress: progress counts the bytes before start. */
    public RxHttp setRangeHeader(long start, long end, boolean connectLastProgress) {
        this.rangeStart = start;
        this.rangeEnd = end;
        this.connectLastProgress = connectLastProgress;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> Observable<T> asParser(Parser<T> parser, Scheduler scheduler, Consumer<Progress> progressConsumer) {
        return Observable.create(emitter -> request(parser, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(scheduler)
                .doOnNext(item -> {
                    if (item instanceof Progress && progressConsumer != null) progressConsumer.accept((Progress) item);
                })
                .filter(item -> !(item instanceof Progress))
                .map(item -> (T) item);
    }

    private <T> void request(Parser<T> parser, ObservableEmitter<Object> emitter) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (rangeStart >= 0) {
                connection.setRequestProperty("Range", "bytes=" + rangeStart + "-" + (rangeEnd < 0 ? "" : rangeEnd));
            }
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) throw new HttpStatusCodeException(code, url);
            long before = connectLastProgress && rangeStart > 0 ? rangeStart : 0;
            long total = before + connection.getContentLengthLong();
            InputStream body = new FilterInputStream(connection.getInputStream()) {
                long current = before;
                int lastPercent = -1;

                @Override
                public int read(byte[] b, int off, int len) throws IOException {
                    int n = super.read(b, off, len);
                    if (n > 0) current += n;
                    int percent = total > 0 ? (int) (current * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        emitter.onNext(new Progress(percent, current, total));
                    }
                    return n;
                }
            };
            T result = parser.onParse(body);
            emitter.onNext(result);
            emitter.onComplete();
        } finally {
            connection.disconnect();
        }
    }
}
