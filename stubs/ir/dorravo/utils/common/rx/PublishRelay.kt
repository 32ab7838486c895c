/*
 * Stand-in for the SDK's reactive helpers, handing on to RxJava 3: a relay that passes each value
 * on to its subscribers, debounced by a Time, and justDo to act on each value of an Observable.
 */
package ir.dorravo.utils.common.rx

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import ir.dorravo.utils.common.Time
import java.util.concurrent.TimeUnit

class PublishRelay<T : Any> {
    private val subject = PublishSubject.create<T>().toSerialized()

    fun accept(value: T) {
        subject.onNext(value)
    }

    fun debounce(interval: Time): Observable<T> = subject.debounce(interval.toMillis(), TimeUnit.MILLISECONDS)
}

fun <T : Any> Observable<T>.justDo(action: (T) -> Unit): Disposable = subscribe { action(it) }
