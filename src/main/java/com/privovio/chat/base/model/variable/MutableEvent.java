package com.privovio.chat.base.model.variable;

/**
 * An {@link Event} whose value can be set from outside.
 */
public class MutableEvent<T> extends Event<T> {

    public MutableEvent() {
        super();
    }

    /**
     * The initial value predates every observer, so it is never delivered.
     */
    public MutableEvent(T value) {
        super(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }
}
