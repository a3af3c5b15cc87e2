package com.norvivex.xs.net

import com.norvivex.xs.utils.AppLogger
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Observer of the ApiManager calls: each answer goes to onSuccess; a failed call is logged and
 * changes nothing.
 */
open class BaseSubscriber<T> : Observer<T> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: T) {
        onSuccess(t)
    }

    override fun onError(e: Throwable) {
        AppLogger.logError("BaseSubscriber", "request failed", e)
    }

    override fun onComplete() {
    }

    open fun onSuccess(t: T?) {
    }
}
