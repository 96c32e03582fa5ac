package y.E;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Builds the dependencies between the items of an option handler: an item or a group is enabled
 * only while a condition on other items' values holds (or, inverted, while it does not).
 */
public class JA {

  private final rA handler;

  /** Creates a builder for the items of the given handler. */
  public JA(rA handler) {
    this.handler = handler;
  }

  /** Condition: the item's value equals the given value. */
  public Condition Ă(z item, Object value) {
    // The value must be non-null; a null item value just makes the condition false. The item is
    // read on each test, so the condition follows later changes.
    return new Condition(List.of(item), () -> value.equals(item.ĸ()));
  }

  /** Condition: the value of the item of the given name is one of the given values. */
  public Condition Ă(String name, Object[] values) {
    // The item is looked up now, so it must already have been added to the handler.
    z item = handler.ę(name);
    List<Object> list = Arrays.asList(values);
    return new Condition(List.of(item), () -> list.contains(item.ĸ()));
  }

  /** Enables the target item while the condition holds. */
  public void ā(Condition condition, z target) {
    bind(condition, false, target::Č);
  }

  /** Enables the items of the group while the condition holds. */
  public void ā(Condition condition, LA group) {
    bind(condition, false, group::setEnabled);
  }

  /** Enables the target while the item's value equals the given value. */
  public void ā(z item, Object value, z target) {
    ā(item, value, target, false);
  }

  /** Enables the target while the item's value equals the given value, or, inverted, differs. */
  public void ā(z item, Object value, z target, boolean inverse) {
    bind(Ă(item, value), inverse, target::Č);
  }

  /** Enables the named target while the named item's value equals the given value. */
  public void ā(String name, Object value, String target) {
    ā(handler.ę(name), value, handler.ę(target), false);
  }

  /** Enables the group while the named item's value equals the given value, or, inverted, differs. */
  public void ā(String name, Object value, LA group, boolean inverse) {
    bind(Ă(handler.ę(name), value), inverse, group::setEnabled);
  }

  private static void bind(Condition condition, boolean inverse, Consumer<Boolean> target) {
    // The target is enabled when the test differs from inverse: a true test enables without
    // inverse and disables with it.
    Runnable update = () -> target.accept(condition.test.getAsBoolean() != inverse);
    for (z source : condition.sources) {
      // Only value changes rerun the update; enabled changes of a source are ignored.
      source.addPropertyChangeListener(e -> {
        if ("value".equals(e.getPropertyName())) {
          update.run();
        }
      });
    }
    // Applies the state at once, so the target matches the current values before any edit.
    update.run();
  }

  /** A condition on the values of some items. */
  public static final class Condition {
    final List<z> sources;
    final BooleanSupplier test;

    Condition(List<z> sources, BooleanSupplier test) {
      this.sources = sources;
      this.test = test;
    }

    /** Condition that holds when this one or the other holds. */
    public Condition Ą(Condition other) {
      // Sources may repeat when both conditions watch the same item; the update then runs twice
      // per change, with the same result.
      List<z> all = new ArrayList<>(sources);
      all.addAll(other.sources);
      return new Condition(all, () -> test.getAsBoolean() || other.test.getAsBoolean());
    }
  }
}
