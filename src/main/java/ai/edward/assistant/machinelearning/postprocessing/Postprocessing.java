package ai.edward.assistant.machinelearning.postprocessing;

import ai.edward.assistant.machinelearning.ModelOutputListEntry;

import java.util.List;

/**
 * Reads the model's output arrays and turns them into labelled entries, best first.
 *
 * @param <T> the type of one output array in the list given to calculate
 */
public interface Postprocessing<T> {

    /**
     * @param vectorsList  one output array per model run, shaped as outputShapes says
     * @param outputShapes the model's output shape, e.g. "1,5"
     */
    void calculate(List<T> vectorsList, String outputShapes);

    /**
     * The entries from the last calculate; empty before the first.
     */
    List<ModelOutputListEntry> getOutputList();
}
