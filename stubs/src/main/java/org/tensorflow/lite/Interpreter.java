// Stand-in for org.tensorflow.lite.Interpreter (tensorflow-lite runs native code, so it can't run
// on the JVM). It does not read .tflite files: the model buffer it is given must hold one dense
// layer in the format below, and every run computes its output from the input through that layer.
//
// Model format (all numbers little-endian):
//   bytes 0-3   ASCII "LNR1"
//   int32       N, the number of input features in one row
//   int32       M, the number of outputs in one row
//   int32       activation: 0 none, 1 softmax over the row's M outputs, 2 sigmoid on each output
//   float32     weights, M*N of them, row by row: weight[m][n] is at index m*N + n
//   float32     biases, M of them
// Nothing may follow. output[m] = activation(bias[m] + sum over n of weight[m][n] * input[n]).
//
// Rows: the output array (any shape, float/double/int/long) holds R*M numbers, which makes R rows.
// Each input array (any shape of numbers) is read in row-major order and cut into R equal slices;
// row r's N features are slice r of the first input, then slice r of the second input, and so on.
// So one input of shape [B][N] with an output of [B][M] gives B rows, and per-item inputs such as
// [W][L][C] and [W][K] with an output of [1][W][M] give W rows of L*C+K features. Shapes that don't
// add up fail with IllegalArgumentException, as a wrong tensor shape does for the real one.
package org.tensorflow.lite;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Interpreter implements AutoCloseable {

    private static final int ACTIVATION_NONE = 0;
    private static final int ACTIVATION_SOFTMAX = 1;
    private static final int ACTIVATION_SIGMOID = 2;

    private final int inputSize;
    private final int outputSize;
    private final int activation;
    private final float[] weights;
    private final float[] biases;
    private boolean closed;

    public Interpreter(ByteBuffer byteBuffer) {
        if (byteBuffer == null) {
            throw new IllegalArgumentException("Model ByteBuffer should not be null");
        }
        ByteBuffer model = byteBuffer.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        model.rewind();
        if (model.remaining() < 16) {
            throw new IllegalArgumentException("Model buffer is too short for a model header");
        }
        byte[] magic = new byte[4];
        model.get(magic);
        if (!"LNR1".equals(new String(magic, StandardCharsets.US_ASCII))) {
            throw new IllegalArgumentException("Model buffer does not start with LNR1");
        }
        inputSize = model.getInt();
        outputSize = model.getInt();
        activation = model.getInt();
        if (inputSize <= 0 || outputSize <= 0) {
            throw new IllegalArgumentException("Model sizes must be positive: N=" + inputSize + ", M=" + outputSize);
        }
        if (activation != ACTIVATION_NONE && activation != ACTIVATION_SOFTMAX && activation != ACTIVATION_SIGMOID) {
            throw new IllegalArgumentException("Unknown activation " + activation);
        }
        long expected = 4L * ((long) inputSize * outputSize + outputSize);
        if (model.remaining() != expected) {
            throw new IllegalArgumentException("Model buffer holds " + model.remaining() + " bytes of weights, expected " + expected);
        }
        weights = new float[inputSize * outputSize];
        for (int i = 0; i < weights.length; i++) {
            weights[i] = model.getFloat();
        }
        biases = new float[outputSize];
        for (int i = 0; i < biases.length; i++) {
            biases[i] = model.getFloat();
        }
    }

    /** Runs the layer on one input and fills the output array in place. */
    public void run(Object input, Object output) {
        runForMultipleInputsOutputs(new Object[]{input}, java.util.Collections.singletonMap(0, output));
    }

    /** All inputs feed output 0, the layer's only output; other output indexes are refused. */
    public void runForMultipleInputsOutputs(Object[] inputs, Map<Integer, Object> outputs) {
        if (closed) {
            throw new IllegalStateException("Internal error: The Interpreter has already been closed.");
        }
        if (inputs == null || inputs.length == 0) {
            throw new IllegalArgumentException("Input error: Inputs should not be null or empty.");
        }
        if (outputs == null || !outputs.containsKey(0) || outputs.get(0) == null) {
            throw new IllegalArgumentException("Output error: output 0 must be given.");
        }
        for (Integer index : outputs.keySet()) {
            if (index != 0) {
                throw new IllegalArgumentException("Output error: this model has 1 output, not an output " + index);
            }
        }
        Object output = outputs.get(0);
        int outputCount = count(output);
        if (outputCount % outputSize != 0) {
            throw new IllegalArgumentException("Output error: " + outputCount + " output values are not a whole number of rows of " + outputSize);
        }
        int rows = outputCount / outputSize;
        if (rows == 0) {
            return;
        }

        List<double[]> flatInputs = new ArrayList<>();
        int featuresPerRow = 0;
        for (Object input : inputs) {
            double[] flat = flatten(input);
            if (flat.length % rows != 0) {
                throw new IllegalArgumentException("Input error: " + flat.length + " input values can't be cut into " + rows + " rows");
            }
            featuresPerRow += flat.length / rows;
            flatInputs.add(flat);
        }
        if (featuresPerRow != inputSize) {
            throw new IllegalArgumentException("Input error: a row has " + featuresPerRow + " features, the model takes " + inputSize);
        }

        double[] result = new double[rows * outputSize];
        double[] features = new double[inputSize];
        for (int r = 0; r < rows; r++) {
            int at = 0;
            for (double[] flat : flatInputs) {
                int slice = flat.length / rows;
                System.arraycopy(flat, r * slice, features, at, slice);
                at += slice;
            }
            for (int m = 0; m < outputSize; m++) {
                double sum = biases[m];
                for (int n = 0; n < inputSize; n++) {
                    sum += weights[m * inputSize + n] * features[n];
                }
                result[r * outputSize + m] = sum;
            }
            activate(result, r * outputSize);
        }
        fill(output, result, new int[]{0});
    }

    @Override
    public void close() {
        closed = true;
    }

    private void activate(double[] values, int from) {
        if (activation == ACTIVATION_SOFTMAX) {
            double max = Double.NEGATIVE_INFINITY;
            for (int i = from; i < from + outputSize; i++) {
                max = Math.max(max, values[i]);
            }
            double total = 0;
            for (int i = from; i < from + outputSize; i++) {
                values[i] = Math.exp(values[i] - max);
                total += values[i];
            }
            for (int i = from; i < from + outputSize; i++) {
                values[i] /= total;
            }
        } else if (activation == ACTIVATION_SIGMOID) {
            for (int i = from; i < from + outputSize; i++) {
                values[i] = 1.0 / (1.0 + Math.exp(-values[i]));
            }
        }
    }

    private static int count(Object array) {
        if (array == null || !array.getClass().isArray()) {
            throw new IllegalArgumentException("Output error: outputs must be arrays of numbers");
        }
        int length = Array.getLength(array);
        if (!array.getClass().getComponentType().isArray()) {
            return length;
        }
        int total = 0;
        for (int i = 0; i < length; i++) {
            total += count(Array.get(array, i));
        }
        return total;
    }

    private static double[] flatten(Object array) {
        List<Double> values = new ArrayList<>();
        collect(array, values);
        double[] result = new double[values.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = values.get(i);
        }
        return result;
    }

    private static void collect(Object value, List<Double> values) {
        if (value == null) {
            throw new IllegalArgumentException("Input error: inputs must not hold null");
        }
        if (value.getClass().isArray()) {
            int length = Array.getLength(value);
            for (int i = 0; i < length; i++) {
                collect(Array.get(value, i), values);
            }
        } else if (value instanceof Number) {
            values.add(((Number) value).doubleValue());
        } else if (value instanceof Boolean) {
            values.add((Boolean) value ? 1.0 : 0.0);
        } else {
            throw new IllegalArgumentException("Input error: " + value.getClass().getName() + " is not a number");
        }
    }

    private static void fill(Object array, double[] values, int[] position) {
        int length = Array.getLength(array);
        Class<?> component = array.getClass().getComponentType();
        for (int i = 0; i < length; i++) {
            if (component.isArray()) {
                fill(Array.get(array, i), values, position);
                continue;
            }
            double value = values[position[0]++];
            if (component == float.class) {
                Array.setFloat(array, i, (float) value);
            } else if (component == double.class) {
                Array.setDouble(array, i, value);
            } else if (component == int.class) {
                Array.setInt(array, i, (int) Math.round(value));
            } else if (component == long.class) {
                Array.setLong(array, i, Math.round(value));
            } else if (component == Float.class) {
                Array.set(array, i, (float) value);
            } else {
                throw new IllegalArgumentException("Output error: " + component.getName() + " outputs are not supported");
            }
        }
    }
}
