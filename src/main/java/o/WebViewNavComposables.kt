/*
 * Exposes the web view navigation icon composable as a stored lambda value.
 */
package o

import androidx.compose.runtime.Composable

internal object WebViewNavComposables {
    val webViewNavContent: @Composable () -> Unit = WebViewNavContentLambda
}
