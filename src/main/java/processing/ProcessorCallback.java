package processing;

import consumer.ValueConsumer;

import pipeline.OutputRequest;

/** A request's listener (kind 0): the processor keeps the transform of its input. */
public final class ProcessorCallback implements ValueConsumer {
    public final int kind;
    public final SurfaceProcessor processor;
    public final OutputRequest request;

    public ProcessorCallback(int kind, SurfaceProcessor processor, OutputRequest request) {
        this.kind = kind;
        this.processor = processor;
        this.request = request;
    }

    @Override
    public void accept(Object transformInfo) {
        processor.transformInfo = transformInfo;
    }
}
