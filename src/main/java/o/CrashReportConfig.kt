/*
 * Open holder of three mutable, nullable fields, exposed to Java as plain fields; each stays null
 * until a caller assigns it.
 */
package o

import io.reactivex.processors.BehaviorProcessor

open class CrashReportConfig {

    @kotlin.jvm.JvmField
    public var sessionEvent: SessionEvent? = null

    @kotlin.jvm.JvmField
    public var fatalSessionEvent: SessionEvent? = null

    @kotlin.jvm.JvmField
    public var coreConfigSubject: BehaviorProcessor<CoreConfig>? = null


}
