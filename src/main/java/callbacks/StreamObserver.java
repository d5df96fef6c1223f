/*
 * Callback contract for a stream, covering the subscription handoff, each value, completion and
 * errors.
 */
package callbacks;

public interface StreamObserver<T> {
    void onComplete();

    void onError(Throwable error);

    void onNext(T value);

    void onSubscribe(Subscription subscription);
}
