/*
 * Implements Injection.InstanceFactory by building a new Client on each get call from four
 * injected providers. Each dependency is fetched from its own provider at that moment, not when
 * the factory is constructed.
 */
package o;

import java.util.concurrent.Executor;

public final class ClientProvider implements Injection.InstanceFactory<Client> {
    private final InstanceProvider<Executor> executorProvider;
    private final InstanceProvider<MoveHandler> moveProvider;
    private final InstanceProvider<OverlayHandler> overProvider;
    private final InstanceProvider<ScrollHandler> scrollProvider;

    public ClientProvider(InstanceProvider<Executor> executorProvider, InstanceProvider<MoveHandler> moveProvider, InstanceProvider<OverlayHandler> overProvider, InstanceProvider<ScrollHandler> scrollProvider) {
        this.executorProvider = executorProvider;
        this.moveProvider = moveProvider;
        this.overProvider = overProvider;
        this.scrollProvider = scrollProvider;
    }

    /**
     * Fetches in a fixed order (executor, move, overlay, scroll) and passes the results to the
     * Client constructor in the same order.
     */
    @Override
    public final Object get() {
        Executor executor = executorProvider.get();
        MoveHandler move = moveProvider.get();
        OverlayHandler over = overProvider.get();
        ScrollHandler scroll = scrollProvider.get();
        return new Client(executor, move, over, scroll);
    }
}
