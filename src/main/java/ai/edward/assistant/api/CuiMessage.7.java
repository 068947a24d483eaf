package ai.edward.assistant.api;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import java.util.List;

public final class CuiMessage extends GeneratedMessageLite<
    CuiMessage, CuiMessage.Builder> implements
    CuiMessageOrBuilder {
  /**
   * This is the shared immutable default for CuiMessage, the counterpart of Interaction's default.
   */
  private static final CuiMessage DEFAULT_INSTANCE = new CuiMessage();

  /**
   * This is the read-only view that both Interaction and its Builder implement, so code can read
   * either without caring whether it is still mutable.
   */
  public interface InteractionOrBuilder extends
      MessageLiteOrBuilder {
    Interaction.Button getButtons(int index);

    int getButtonsCount();

    List<Interaction.Button> getButtonsList();

    boolean getHasAnswer();

    boolean getHasButtonAnswer();

    boolean getHasInputAnswer();

    boolean getHasSelectAnswer();

    Interaction.Input getInputs(int index);

    int getInputsCount();

    List<Interaction.Input> getInputsList();

    Interaction.Select getSelects(int index);

    int getSelectsCount();

    List<Interaction.Select> getSelectsList();
  }

  /**
   * An Interaction carries three repeated lists (buttons, inputs and selects) plus four boolean
   * answer flags.
   */
  public static final class Interaction extends
      GeneratedMessageLite<
          Interaction, Interaction.Builder> implements
      InteractionOrBuilder {
    /**
     * One shared immutable Interaction serves as the default. Builders start from it, and unset
     * message fields can resolve to it.
     */
    private static final Interaction DEFAULT_INSTANCE = new Interaction();

    /**
     * This is a mutable builder over a private Interaction copy. Each mutator returns this so
     * calls can be chained.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
            Interaction, Interaction.Builder> implements
        InteractionOrBuilder {
      private Builder() {
        // The builder starts from the shared default message. copyOnWrite gives it a private
        // instance before the first change, so the default itself is never altered.
        super(DEFAULT_INSTANCE);
      }

      @Override
      public boolean getHasAnswer() {
        // Reads go straight to the instance without copyOnWrite because they leave it unchanged.
        return instance.getHasAnswer();
      }

      public Builder setHasAnswer(boolean value) {
        // copyOnWrite must run before every mutation. Once build() has handed out the current
        // instance, the builder has to clone it first, so messages already returned never change
        // under their holders. Each setter, clear, add and remove below repeats this call for that
        // reason.
        copyOnWrite();
        instance.setHasAnswer(value);
        return this;
      }

      public Builder clearHasAnswer() {
        copyOnWrite();
        instance.clearHasAnswer();
        return this;
      }

      @Override
      public boolean getHasButtonAnswer() {
        return instance.getHasButtonAnswer();
      }

      public Builder setHasButtonAnswer(boolean value) {
        copyOnWrite();
        instance.setHasButtonAnswer(value);
        return this;
      }

      public Builder clearHasButtonAnswer() {
        copyOnWrite();
        instance.clearHasButtonAnswer();
        return this;
      }

      @Override
      public boolean getHasSelectAnswer() {
        return instance.getHasSelectAnswer();
      }

      public Builder setHasSelectAnswer(boolean value) {
        copyOnWrite();
        instance.setHasSelectAnswer(value);
        return this;
      }

      public Builder clearHasSelectAnswer() {
        copyOnWrite();
        instance.clearHasSelectAnswer();
        return this;
      }

      @Override
      public boolean getHasInputAnswer() {
        return instance.getHasInputAnswer();
      }

      public Builder setHasInputAnswer(boolean value) {
        copyOnWrite();
        instance.setHasInputAnswer(value);
        return this;
      }

      public Builder clearHasInputAnswer() {
        copyOnWrite();
        instance.clearHasInputAnswer();
        return this;
      }

      @Override
      public java.util.List<Button> getButtonsList() {
        // The wrapper stops callers from editing the list that backs the instance, which would
        // bypass copyOnWrite. It is a view rather than a snapshot, so later builder changes can
        // show through it.
        return java.util.Collections.unmodifiableList(
            instance.getButtonsList());
      }

      @Override
      public int getButtonsCount() {
        return instance.getButtonsCount();
      }

      @Override
      public Button getButtons(int index) {
        return instance.getButtons(index);
      }

      /**
       * This replaces the element at an existing position. The index goes to the instance
       * unchanged, so valid positions are the same as for getButtons.
       */
      public Builder setButtons(
          int index, Button value) {
        copyOnWrite();
        instance.setButtons(index, value);
        return this;
      }

      /**
       * The overloads that take a Builder pass it to the instance, which turns it into a message
       * at that point. Edits made to the builder afterwards do not follow.
       */
      public Builder setButtons(
          int index, Button.Builder builderForValue) {
        copyOnWrite();
        instance.setButtons(index, builderForValue);
        return this;
      }

      public Builder addButtons(Button value) {
        copyOnWrite();
        instance.addButtons(value);
        return this;
      }

      public Builder addButtons(
          int index, Button value) {
        copyOnWrite();
        instance.addButtons(index, value);
        return this;
      }

      public Builder addButtons(
          Button.Builder builderForValue) {
        copyOnWrite();
        instance.addButtons(builderForValue);
        return this;
      }

      public Builder addButtons(
          int index, Button.Builder builderForValue) {
        copyOnWrite();
        instance.addButtons(index, builderForValue);
        return this;
      }

      /**
       * Values are appended in iteration order after any existing buttons. An empty iterable
       * leaves the list as it was.
       */
      public Builder addAllButtons(
          Iterable<? extends Button> values) {
        copyOnWrite();
        instance.addAllButtons(values);
        return this;
      }

      public Builder clearButtons() {
        copyOnWrite();
        instance.clearButtons();
        return this;
      }

      /**
       * Later elements shift down by one, so indexes held from before this call may point to
       * different buttons.
       */
      public Builder removeButtons(int index) {
        copyOnWrite();
        instance.removeButtons(index);
        return this;
      }

      @Override
      public java.util.List<Input> getInputsList() {
        return java.util.Collections.unmodifiableList(
            instance.getInputsList());
      }

      @Override
      public int getInputsCount() {
        return instance.getInputsCount();
      }

      @Override
      public Input getInputs(int index) {
        return instance.getInputs(index);
      }

      public Builder setInputs(
          int index, Input value) {
        copyOnWrite();
        instance.setInputs(index, value);
        return this;
      }

      public Builder setInputs(
          int index, Input.Builder builderForValue) {
        copyOnWrite();
        instance.setInputs(index, builderForValue);
        return this;
      }

      public Builder addInputs(Input value) {
        copyOnWrite();
        instance.addInputs(value);
        return this;
      }

      public Builder addInputs(
          int index, Input value) {
        copyOnWrite();
        instance.addInputs(index, value);
        return this;
      }

      public Builder addInputs(
          Input.Builder builderForValue) {
        copyOnWrite();
        instance.addInputs(builderForValue);
        return this;
      }

      public Builder addInputs(
          int index, Input.Builder builderForValue) {
        copyOnWrite();
        instance.addInputs(index, builderForValue);
        return this;
      }

      public Builder addAllInputs(
          Iterable<? extends Input> values) {
        copyOnWrite();
        instance.addAllInputs(values);
        return this;
      }

      public Builder clearInputs() {
        copyOnWrite();
        instance.clearInputs();
        return this;
      }

      public Builder removeInputs(int index) {
        copyOnWrite();
        instance.removeInputs(index);
        return this;
      }

      @Override
      public java.util.List<Select> getSelectsList() {
        return java.util.Collections.unmodifiableList(
            instance.getSelectsList());
      }

      @Override
      public int getSelectsCount() {
        return instance.getSelectsCount();
      }

      @Override
      public Select getSelects(int index) {
        return instance.getSelects(index);
      }

      public Builder setSelects(
          int index, Select value) {
        copyOnWrite();
        instance.setSelects(index, value);
        return this;
      }

      public Builder setSelects(
          int index, Select.Builder builderForValue) {
        copyOnWrite();
        instance.setSelects(index, builderForValue);
        return this;
      }

      public Builder addSelects(Select value) {
        copyOnWrite();
        instance.addSelects(value);
        return this;
      }

      public Builder addSelects(
          int index, Select value) {
        copyOnWrite();
        instance.addSelects(index, value);
        return this;
      }

      public Builder addSelects(
          Select.Builder builderForValue) {
        copyOnWrite();
        instance.addSelects(builderForValue);
        return this;
      }

      public Builder addSelects(
          int index, Select.Builder builderForValue) {
        copyOnWrite();
        instance.addSelects(index, builderForValue);
        return this;
      }

      public Builder addAllSelects(
          Iterable<? extends Select> values) {
        copyOnWrite();
        instance.addAllSelects(values);
        return this;
      }

      public Builder clearSelects() {
        copyOnWrite();
        instance.clearSelects();
        return this;
      }

      public Builder removeSelects(int index) {
        copyOnWrite();
        instance.removeSelects(index);
        return this;
      }

    }

  }
}
