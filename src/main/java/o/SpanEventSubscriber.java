/*
 * Generic source whose subscribers may consume T or any supertype.
 */
package o;

/**
 * 接口用于注册事件订阅者
 */
public interface SpanEventSubscriber<T> {

    void subscribe(SpanMapperSerializer<? super T> subscriber);
}
