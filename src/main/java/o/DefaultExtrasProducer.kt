package o

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * This is the fallback extras producer that LazyViewModel uses when none is passed.
 */
object DefaultExtrasProducer : Function0<CreationExtras> {

    /**
     * Supplies [CreationExtras.Empty] when no extras producer is given.
     */
    override fun invoke(): CreationExtras {
        return CreationExtras.Empty
    }
}
