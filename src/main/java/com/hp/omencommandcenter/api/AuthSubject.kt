/*
 * Shared hot stream of auth events: writers call subject.onNext, and readers subscribe to
 * observable, which returns the same PublishSubject instance.
 */
package com.hp.omencommandcenter.api

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import io.reactivex.Observable

class AuthSubject {
    val subject: Subject<String> = PublishSubject.create()

    val observable: Observable<String>
        get() = subject
}
