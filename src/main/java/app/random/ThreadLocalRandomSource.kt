/*
 * Adapts ThreadLocalRandom to Kotlin's Random, fetching the calling thread's generator on every
 * call.
 */
package app.random

import java.util.concurrent.ThreadLocalRandom
import kotlin.random.Random

class ThreadLocalRandomSource : Random() {
    val impl: java.util.Random
        get() = ThreadLocalRandom.current()

    /**
     * Keeps the top bitCount bits of a random int. The mask (-bitCount) shr 31 is all ones for
     * bitCount 1..32 and zero for 0, so nextBits(0) returns 0.
     */
    override fun nextBits(bitCount: Int): Int = impl.nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)

    override fun nextDouble(until: Double): Double {
        return ThreadLocalRandom.current().nextDouble(until)
    }

    override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override fun nextLong(until: Long): Long = ThreadLocalRandom.current().nextLong(until)
    override fun nextLong(from: Long, until: Long): Long = ThreadLocalRandom.current().nextLong(from, until)
}
