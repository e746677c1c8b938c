/*
 * Builds shared runtime objects and app identity strings: a bounded thread pool, coroutine
 * dispatchers, and build and version labels. dispatcherIO accepts any Executor, so passing it the
 * pool from executorIO makes coroutines on that dispatcher run on those ten threads.
 */
package app.di

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class AppModule {
    fun executorIO(): ExecutorService {
        // Up to ten threads; an eleventh concurrent task waits in the queue for a free one, and
        // idle threads end after 60 seconds.
        return ThreadPoolExecutor(
            10,
            10,
            60L,
            TimeUnit.SECONDS,
            LinkedBlockingQueue()
        ).apply { allowCoreThreadTimeOut(true) }
    }

    fun dispatcherIO(executorIO: Executor): CoroutineDispatcher {
        return executorIO.asCoroutineDispatcher()
    }

    fun dispatcherMain(): CoroutineDispatcher = Dispatchers.Main

    fun provideApplicationCode(): String = "V&T"
    /**
     * Reports the device's Android API level as a decimal string, for example "34".
     */
    fun providePlatformCode(): String = Build.VERSION.SDK_INT.toString()

    fun provideBuildConfigType(): String = "release"

    /**
     * Reads versionName from the installed package's info. A null versionName and a
     * NameNotFoundException both fall back to the fixed "1.0.1".
     */
    fun provideVersionName(context: Context): String = try {
        val packageName = context.packageName
        context.packageManager.getPackageInfo(packageName, 0).versionName ?: "1.0.1"
    } catch (e: PackageManager.NameNotFoundException) {
        "1.0.1"
    }

}
