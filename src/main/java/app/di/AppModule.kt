package app.di

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class AppModule {
    fun executorIO(): ExecutorService {
        // No core threads plus a SynchronousQueue hands each task straight to a thread. An
        // eleventh concurrent task is rejected, not queued, and idle threads end after 60 seconds.
        return ThreadPoolExecutor(
            0,
            10,
            60L,
            TimeUnit.SECONDS,
            SynchronousQueue()
        )
    }

    fun dispatcherIO(executorIO: Executor): CoroutineDispatcher {
        return executorIO.asCoroutineDispatcher()
    }

    fun dispatcherMain(): CoroutineDispatcher = Dispatchers.Main

    fun provideApplicationCode(): String = "V&T"
    fun providePlatformCode(): String = Build.VERSION.SDK_INT.toString()

    fun provideBuildConfigType(): String = "release"

    /**
     * A fixed version name is returned when the package lookup fails.
     */
    fun provideVersionName(context: Context): String = try {
        val packageName = context.packageName
        context.packageManager.getPackageInfo(packageName, 0).versionName ?: "1.0.1"
    } catch (e: PackageManager.NameNotFoundException) {
        "1.0.1"
    }

}
