package com.draledor.mobile.vt.domain.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch

fun <T> Flow<T>.collectInScope(
    dispatcher: CoroutineDispatcher,
    collector: (T) -> Unit
): Job {
    // A fresh scope with no parent job, so only the returned Job can cancel this collection.
    return collectInScope(CoroutineScope(dispatcher), collector)
}

fun <T> Flow<T>.collectInScope(
    coroutineScope: CoroutineScope,
    collector: (T) -> Unit
): Job {
    return coroutineScope.launch {
        collect { collector(it) }
    }
}

// Emits the transform of the latest values whenever either flow emits; a value not yet received is passed as null.
// When one flow completes, collection of the other is cancelled.
fun <T1, T2, R> zip(
    firstFlow: Flow<T1>,
    secondFlow: Flow<T2>,
    transform: suspend (a: T1?, b: T2?) -> R
): Flow<R> = channelFlow {
    var firstValue: T1? = null
    var secondValue: T2? = null

    // Declared first so firstJob can cancel it once firstFlow completes.
    var secondJob: Job? = null
    val firstJob = launch {
        firstFlow.collect {
            firstValue = it
            // trySend never suspends; when the channel buffer is full, this value is dropped.
            channel.trySend(transform(firstValue, secondValue))
        }
        secondJob?.cancel()
    }

    secondJob = launch {
        secondFlow.collect {
            secondValue = it
            channel.trySend(transform(firstValue, secondValue))
        }
        firstJob.cancel()
    }
}
