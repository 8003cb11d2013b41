package core;

public final class ConstantFactory implements ObjectFactory {

    private Object value;

    public ConstantFactory(Object scrollView) {
        this.value = scrollView;
    }

    @Override
    public final Object create(CreationContext offsetRect) {
        return value;
    }
}
