package o

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Code in the Compose compiler's output form hands the Composer on by hand, e.g.
 * `Scaffold(modifier, …, content, composer, changed, defaults)`; source code can't make such a call.
 * `composer.call { Scaffold(modifier, …, content) }` makes it: a composable lambda is, once compiled,
 * a function of (Composer, changed), so it is invoked with the caller's composer.
 * Content lambdas built in that form (`composableLambda(composer, key, true, block)`) are passed on
 * with a cast to the composable function type the callee takes.
 */
@Suppress("UNCHECKED_CAST")
fun Composer.call(block: @Composable () -> Unit) {
    (block as (Composer, Int) -> Unit).invoke(this, 0)
}
