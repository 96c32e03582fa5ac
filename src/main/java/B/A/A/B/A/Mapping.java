package B.A.A.B.A;

import B.A.A.Q_2;
import B.A.A.C.C_2;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.w3c.dom.Document;

import y.I.MA;
import y.I.uA;
import y.I.y_2;

/**
 * A purely data structure describing conversion of one data type to another.
 * There are several types of conversions supported:
 * <ul>
 * <li>{@link MappingType#DISCRETE}: This does a strict one-to-one mapping of input to output values. A value not found
 * in the mapping will result in failure to map (NULL result).</li>
 * <li>{@link MappingType#AS_IS}: This converts the input value with the converter available for the output type
 * ({@link B.A.A.C.H#ā(Class)}).</li>
 * <li>{@link MappingType#CONSTANT}: This returns the same, constant value for any input.</li>
 * <li>{@link MappingType#RANGE}: This maps {@link Number} inputs to the result assigned to the last value range
 * containing them.</li>
 * <li>{@link MappingType#LINEAR}: This maps {@link Number} inputs by linear interpolation between a minimum and maximum
 * value; the output type must be {@link Double}, {@link Integer} or {@link Color}. Use {@link #getBounds(Mapping)} to
 * access/modify the interpolation settings.</li>
 * <li>{@link MappingType#REGEXP}: Create output of type String based on input type String or Document using regular
 * expressions. Use {@link #getRegexpSettings(Mapping)} to access/modify the regular expression used for conversion.</li>
 * </ul>
 */
public class Mapping {

	public static enum MappingType {
		CONSTANT, AS_IS, DISCRETE, RANGE, LINEAR, REGEXP;
	}

	private final MappingType type;
	private final Class<?> inputClass;
	private final Class<?> outputClass;
	private final C_2<Object, Object> converter;

	protected Mapping(MappingType type, Class<?> fromType, Class<?> toType, C_2<Object, Object> converter) {
		this.type = type;
		inputClass = fromType;
		outputClass = toType;
		this.converter = converter;
	}

	public MappingType getType() {
		return type;
	}

	public Class<?> getInputClass() {
		return inputClass;
	}

	public Class<?> getOutputClass() {
		return outputClass;
	}

	/**
	 * Executes the assigned function.
	 *
	 * @param input Must be either <tt>null</tt> or of the type specified by {@link #getInputClass()}.
	 * @return <tt>null</tt> for <tt>null</tt> input or if the converter cannot be used for the input.
	 */
	public Object convert(Object input) {
		// A null input is never passed to the converter, so converters need not handle null.
		if (input == null) {
			return null;
		} else {
			return converter.ā(input);
		}
	}

	public Object getConverter() {
		return converter;
	}

	/**
	 * Creates a new Mapping based on its parameters.
	 * <ul>
	 * <li>{@link MappingType#AS_IS}: a converter must be available for <tt>outputClass</tt></li>
	 * <li>{@link MappingType#LINEAR}: <tt>outputClass</tt> must be {@link Color}, {@link Double} or {@link Integer}</li>
	 * <li>{@link MappingType#REGEXP}: <tt>outputClass</tt> must be {@link String}</li>
	 * <li>{@link MappingType#CONSTANT}, {@link MappingType#DISCRETE}, {@link MappingType#RANGE}: any types</li>
	 * </ul>
	 *
	 * @param type The mapping type used in order to create the function {@link #convert(Object)}.
	 * @param inputClass The type of all objects allowed as input.
	 * @param outputClass
	 * @return The newly created Mapping object, with all properties initialized. Not null.
	 * @throws IllegalArgumentException if the mapping parameters are not supported.
	 */
	public static Mapping create(MappingType type, Class<?> inputClass, Class<?> outputClass) {
		final C_2<Object, Object> converter;
		// LINEAR and REGEXP accept only the output classes listed; any other output class leaves
		// the converter null, which leads to the exception below.
		switch (type) {
			case AS_IS:
				converter = new AsIsConverter(outputClass);
				break;
			case CONSTANT:
				converter = new ConstantConverter();
				break;
			case DISCRETE:
				converter = new DiscreteConverter();
				break;
			case RANGE:
				converter = new RangeConverter();
				break;
			case LINEAR:
				if (Color.class.equals(outputClass)) {
					converter = new ColorInterpolator();
				} else if (Double.class.equals(outputClass)) {
					converter = new DoubleInterpolator();
				} else if (Integer.class.equals(outputClass)) {
					converter = new IntegerInterpolator();
				} else {
					converter = null;
				}
				break;
			case REGEXP:
				if (String.class.equals(outputClass)) {
					converter = new RegexpConverter();
				} else {
					converter = null;
				}
				break;
			default:
				converter = null;
				break;
		}
		if (converter == null) {
			throw new IllegalArgumentException("No applicable function found: " + type + ", " + inputClass + ", " + outputClass);
		} else {
			return new Mapping(type, inputClass, outputClass, converter);
		}
	}

	/**
	 * Provides a set of element types that are valid for mapping between input and output type. Any uncovered case
	 * will result in an empty set.
	 *
	 * @param inputClass
	 * @param outputClass
	 * @return The set containing all possible mapping types, never <tt>null</tt>.
	 */
	public static Set<MappingType> getApplicableTypes(Class<?> inputClass, Class<?> outputClass) {
		if (String.class.equals(inputClass)) {
			if (MA.class.equals(outputClass) || y_2.class.equals(outputClass) || y.I.F.class.equals(outputClass) || uA.class.equals(outputClass)) {
				return EnumSet.of(MappingType.DISCRETE);
			} else if (String.class.equals(outputClass)) {
				return EnumSet.of(MappingType.AS_IS, MappingType.DISCRETE, MappingType.REGEXP);
			} else {
				return EnumSet.of(MappingType.AS_IS, MappingType.DISCRETE);
			}
		} else if (Integer.class.equals(inputClass) || Double.class.equals(inputClass)) {
			if (String.class.equals(outputClass)) {
				return EnumSet.of(MappingType.AS_IS, MappingType.DISCRETE, MappingType.RANGE);
			} else if (Double.class.equals(outputClass) || Integer.class.equals(outputClass)) {
				return EnumSet.of(MappingType.AS_IS, MappingType.DISCRETE, MappingType.RANGE, MappingType.LINEAR);
			} else if (Boolean.class.equals(outputClass) || MA.class.equals(outputClass) || y_2.class.equals(outputClass)
								 || y.I.F.class.equals(outputClass) || uA.class.equals(outputClass)) {
				return EnumSet.of(MappingType.DISCRETE, MappingType.RANGE);
			} else if (Color.class.equals(outputClass)) {
				return EnumSet.of(MappingType.DISCRETE, MappingType.RANGE, MappingType.LINEAR);
			}
		} else if (Boolean.class.equals(inputClass)) {
			if (String.class.equals(outputClass) || Boolean.class.equals(outputClass)) {
				return EnumSet.of(MappingType.AS_IS);
			} else {
				return EnumSet.of(MappingType.DISCRETE);
			}
		} else if (Document.class.equals(inputClass) && String.class.equals(outputClass)) {
			return EnumSet.of(MappingType.AS_IS, MappingType.REGEXP);
		}
		// Integer and Double inputs with an output class not listed also fall through to here and
		// get an empty set.
		return EnumSet.noneOf(MappingType.class);
	}


	/**
	 * A lever of 0 yields min and a lever of 1 yields max. Callers keep the lever within 0..1.
	 */
	static float lerp(float min, float max, float lever) {
		return min * (1 - lever) + lever * max;
	}

	static double lerp(double min, double max, double lever) {
		return min * (1 - lever) + lever * max;
	}

	static int lerp(int min, int max, double lever) {
		// The result is rounded, not truncated. For example min 0, max 3 and lever 0.5 give 1.5,
		// which rounds to 2.
		return (int)Math.round(min * (1 - lever) + lever * max);
	}

	static boolean nullSafeEquals(Object obj1, Object obj2) {
		return obj1 == null ? obj2 == null : obj1.equals(obj2);
	}

	/**
	 * Returns the interpolation bounds used for a mapping of type LINEAR ({@link MappingType#LINEAR}, the {@link #getConverter()})
	 * of the argument must be an {@link Interpolator}, e.g. {@link DoubleInterpolator} or {@link ColorInterpolator}.
	 *
	 * @param mapping The creator of the original interpolation settings.
	 * @return The {@link Bounds} object which defines the interpolation settings.
	 */
	public static Bounds getBounds(Mapping mapping) {
		// Throws ClassCastException when the mapping is not of type LINEAR.
		return ((Interpolator)mapping.getConverter()).getBounds();
	}

	/**
	 * Returns the regular expression settings used for a mapping of type REGEXP ({@link MappingType#REGEXP}, the
	 * {@link #getConverter()}) of the argument must be a {@link RegexpConverter}.
	 *
	 * @param mapping The creator of the original expression settings.
	 * @return The {@link RegexpSettings} object which defines the expression settings.
	 */
	public static RegexpSettings getRegexpSettings(Mapping mapping) {
		// Throws ClassCastException when the mapping is not of type REGEXP.
		return ((RegexpConverter)mapping.getConverter()).getSettings();
	}


	static class ChangeSource {
		private final Collection<ChangeListener> listeners = new ArrayList<ChangeListener>();

		public void addChangeListener(ChangeListener l) {
			if (l != null) {
				listeners.add(l);
			}
		}

		public void removeChangeListener(ChangeListener l) {
			if (l != null) {
				listeners.remove(l);
			}
		}

		void fireStateChanged() {
			final ChangeEvent changeEvent = new ChangeEvent(this);
			ArrayList<ChangeListener>cs = new ArrayList<ChangeListener>(listeners);
			// Listeners are notified on a copy of the list, in reverse order of registration. A
			// listener may therefore add or remove listeners during notification without affecting
			// this pass.
			for (int i = cs.size(); i-- > 0;) {
				cs.get(i).stateChanged(changeEvent);
			}
		}
	}


	public static final class RegexpSettings extends ChangeSource {

		/**
		 * Matches a backslash-n only when preceded by an even number of backslashes, captured in
		 * group 1 so they are kept. For example a backslash, backslash, n keeps both backslashes
		 * and the letter n, while a single backslash then n becomes a newline.
		 */
		private static final Pattern NEWLINE_PATTERN = Pattern.compile("(?<!\\\\)((?:\\\\{2})*)\\\\n");

		private Pattern pattern;
		private String replacement;
		private String cachedReplacement;
		private boolean replaceAll;
		private boolean keepOriginal = true;

		public Pattern getPattern() {
			return pattern;
		}

		public void setPattern(Pattern pattern) {
				this.pattern = pattern;
		}

		public String getReplacement() {
			return replacement;
		}

		public void setReplacement(String replacement) {
				this.replacement = replacement;
				cachedReplacement = null;
		}

		public boolean isReplaceAll() {
			return replaceAll;
		}

		public void setReplaceAll(boolean replaceAll) {
				this.replaceAll = replaceAll;
		}

		public boolean isKeepOriginal() {
			return keepOriginal;
		}

		public void setKeepOriginal(boolean keepOriginal) {
				this.keepOriginal = keepOriginal;
		}

		/**
		 * Checks if this configuration can be used to generate output.
		 *
		 * @return <tt>true</tt> if this configuration is ready to use, otherwise <tt>false</tt>
		 */
		public boolean isValid() {
			return pattern != null && replacement != null;
		}

		public void copyFrom(RegexpSettings m) {
			setPattern(m.getPattern());
			setReplacement(m.getReplacement());
			setReplaceAll(m.isReplaceAll());
			setKeepOriginal(m.isKeepOriginal());
			// Each setter called above fires no event. The single event at the end tells listeners
			// that the whole configuration changed at once.
			fireStateChanged();
		}

		/**
		 * Converts the sequence backslash-n in the replacement, unless the backslash itself is escaped, into a
		 * newline character. The result is cached until the replacement changes.
		 */
		String getEscapedReplacement() {
			String repl = replacement;
			if (repl == null) {
				return null;
			}
			if (cachedReplacement == null) {
				// The cached value is cleared only by setReplacement, so the newline conversion
				// runs once for each replacement string.
				cachedReplacement = replaceAll(repl, NEWLINE_PATTERN.matcher(repl), "$1\n", false);
			}
			return cachedReplacement;
		}

		static String replaceAll(String input, Matcher matcher, String replacement, boolean useNullIfOriginal) {
			// The matcher is reset first so a matcher that was already used still scans from the
			// start of the input.
			matcher.reset();
			boolean result = matcher.find();
			if (result) {
				final int len = input.length();
				StringBuffer sb = new StringBuffer();
				do {
					matcher.appendReplacement(sb, replacement);
					// Stops once the last match ended at the end of the input, so an empty-width
					// match there is not found again and appended twice.
					result = matcher.end() < len && matcher.find();
				} while (result);
				matcher.appendTail(sb);
				return sb.toString();
			}
			// With useNullIfOriginal set, no match yields null instead of the unchanged input;
			// getEscapedReplacement passes false so it always gets a string back.
			return useNullIfOriginal ? null : input;
		}

	}


	public static class Bounds extends AbstractRange {
		private Object minResult;
		private Object maxResult;

		public Bounds() {
			setMax((Number)null);
			setMin((Number)null);
		}

		public void copyFrom(Bounds model) {
			// The max is copied before the min, in the same order as the constructors use, so
			// listeners see MAX before MIN.
			setMax(model.getMax());
			setMin(model.getMin());
			setMaxResult(model.maxResult);
			setMinResult(model.minResult);
		}

		public Object getMaxResult() {
			return maxResult;
		}

		public void setMaxResult(Object maxResult) {
			if (!nullSafeEquals(this.maxResult, maxResult)) {
				Object old = this.maxResult;
				this.maxResult = maxResult;
				firePropertyChange("MAX_RESULT", old, maxResult);
			}
		}

		public Object getMinResult() {
			return minResult;
		}

		public void setMinResult(Object minResult) {
			if (!nullSafeEquals(this.minResult, minResult)) {
				Object old = this.minResult;
				this.minResult = minResult;
				firePropertyChange("MIN_RESULT", old, minResult);
			}
		}

		public boolean isValid()  {
			return super.isValid() && minResult != null && maxResult != null;
		}
	}

	public static class ValueRange extends AbstractRange {
		private Object result;

		public ValueRange(Number min, Number max, Object result) {
			super();
			setMax(max);
			setMin(min);
			this.result = result;
		}

		public Object getResult() {
			return result;
		}

		public void setResult(Object result) {
			if (!nullSafeEquals(this.result, result)) {
				Object old = this.result;
				this.result = result;
				firePropertyChange("RESULT", old, result);
			}
		}

		public boolean contains(Number in) {
			if (in == null) {
				return false;
			} else {
				double value = in.doubleValue();
				// Both ends are inclusive. An unset bound is NaN, and any comparison with NaN is
				// false, so a range with a missing bound contains nothing.
				return minValue <= value && value <= maxValue;
			}
		}

		@Override
		public boolean isValid() {
			return super.isValid() && result != null;
		}
	}

	public abstract static class AbstractRange {
		private Number max;
		private Number min;
		private final Collection<PropertyChangeListener> listeners = new ArrayList<PropertyChangeListener>();
		protected double maxValue = Double.NaN;
		protected double minValue = Double.NaN;

		protected AbstractRange() {
			super();
			setMax((Number)null);
			setMin((Number)null);
		}

		public void addPropertyChangeListener(PropertyChangeListener l) {
			listeners.add(l);
		}

		public void removePropertyChangeListener(PropertyChangeListener l) {
			listeners.remove(l);
		}

		protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
			PropertyChangeEvent propChange = new PropertyChangeEvent(this, propertyName, oldValue, newValue);
			// Iterates the live list, so a listener that adds or removes listeners while being
			// notified causes a ConcurrentModificationException.
			for (PropertyChangeListener l: listeners) {
				l.propertyChange(propChange);
			}
		}

		public Number getMax() {
			return max;
		}

		public void setMax(Number max) {
			if (!nullSafeEquals(this.max, max)) {
				Number oldMax = this.max;
				this.max = max;
				// A null bound is stored as NaN in the primitive copy, so range checks and
				// interpolation read the doubles without testing for null.
				maxValue = max != null ? max.doubleValue() : Double.NaN;
				firePropertyChange("MAX", oldMax, max);
			}
		}

		public Number getMin() {
			return min;
		}

		public void setMin(Number min) {
			if (!nullSafeEquals(this.min, min)) {
				Number oldMin = this.min;
				this.min = min;
				minValue = min != null ? min.doubleValue() : Double.NaN;
				firePropertyChange("MIN", oldMin, min);
			}
		}

		public boolean isValid()  {
			return min != null && max != null;
		}
	}


	public static class RangeConverter implements C_2<Object, Object> {
		private final ArrayList<ValueRange> ranges = new ArrayList<Mapping.ValueRange>();

		public RangeConverter() {
			super();
		}

		public void clear() {
			ranges.clear();
		}

		public void addRange(Number min, Number max, Object result) {
			ranges.add(new ValueRange(min, max, result));
		}

		public List<ValueRange> getRanges() {
			return ranges;
		}

		public Object ā(Object input) {
			// Walks backwards so that when ranges overlap, the range added last wins. For example,
			// with ranges 0..10 mapped to A and then 5..15 mapped to B, an input of 7 yields B.
			for (int i = ranges.size() - 1; i >= 0; i--) {
				ValueRange range = ranges.get(i);
				if (range.contains((Number)input)) {
					return range.getResult();
				}
			}
			return null;
		}
	}

	public static class RegexpConverter implements C_2<Object, Object> {
		private final RegexpSettings settings = new RegexpSettings();

		public RegexpConverter() {
			super();
		}

		public RegexpSettings getSettings() {
			return settings;
		}

		public Object ā(Object input) {
			final Pattern pattern = settings.getPattern();
			final String replacement = settings.getEscapedReplacement();
			if (pattern == null || replacement == null) {
				return null; // Configuration is incomplete (should always have both)
			}
			final String text = toText(input);
			Matcher matcher = pattern.matcher(text);
			// With keepOriginal switched off, an input that the pattern does not match produces
			// null instead of the unchanged text.
			boolean returnNullIfNoMatch = !settings.isKeepOriginal();
			if (settings.isReplaceAll()) {
				return RegexpSettings.replaceAll(text, matcher, replacement, returnNullIfNoMatch);
			} else {
				return replaceFirst(text, matcher, replacement, returnNullIfNoMatch);
			}
		}

		private static String replaceFirst(String input, Matcher matcher, String replacement, boolean returnNullIfNoMatch) {
			matcher.reset();
			boolean result = matcher.find();
			if (result) {
				StringBuffer sb = new StringBuffer();
				matcher.appendReplacement(sb, replacement);
				matcher.appendTail(sb);
				return sb.toString();
			}
			return returnNullIfNoMatch ? null : input;
		}

		private static String toText(Object input) {
			if (input instanceof Document) {
				String data = Q_2.ā((Document)input, false);
				// A document that yields no text is matched as an empty string rather than causing
				// a null to reach the matcher.
				return data == null ? "" : data;
			} else {
				return input.toString();
			}
		}
	}


	public static class DiscreteConverter implements C_2<Object, Object> {
		private final Map<Object, Object> map = new LinkedHashMap<Object, Object>();

		public void clear() {
			map.clear();
		}

		public void put(Object key, Object value) {
			map.put(key, value);
		}

		/**
		 * The entry set is read-only; changes go through put and clear. Entries keep their
		 * insertion order.
		 */
		public Set<Map.Entry<Object, Object>> entries() {
			return Collections.unmodifiableSet(map.entrySet());
		}

		public Object ā(Object input) {
			// Keys are compared with equals, so an Integer 1 and a Double 1.0 are distinct keys. A
			// missing key yields null.
			return map.get(input);
		}
	}


	public static class AsIsConverter implements C_2<Object, Object> {
		private C_2<Object, ?> converter;

		public AsIsConverter(Class<?> type) {
			super();
			// Fails when the object is built, so create never returns an AS_IS mapping that cannot
			// convert.
			if (B.A.A.C.H.ā(type) == null) {
				throw new IllegalArgumentException("No converter found for class " + type);
			} else {
				this.converter = B.A.A.C.H.ā(type);
			}
		}

		public Object ā(Object input) {
			return converter.ā(input);
		}
	}


	public static class ColorInterpolator extends Interpolator {
		@Override
		protected Object interpolate(double lever) {
			Color min = (Color)bounds.getMinResult();
			float[] minc = min.getRGBComponents(null);
			Color max = (Color)bounds.getMaxResult();
			float[] maxc = max.getRGBComponents(null);
			// Only the red, green and blue components are interpolated, so the resulting color is
			// always fully opaque.
			return new Color(
					lerp(minc[0], maxc[0], (float)lever),
					lerp(minc[1], maxc[1], (float)lever),
					lerp(minc[2], maxc[2], (float)lever)
				);
		}
	}


	public static class DoubleInterpolator extends Interpolator {
		@Override
		protected Object interpolate(double lever) {
			return lerp(((Double)bounds.getMinResult()).doubleValue(), ((Double)bounds.getMaxResult()).doubleValue(), lever);
		}
	}


	public static class IntegerInterpolator extends Interpolator {
		@Override
		protected Object interpolate(double lever) {
			return lerp(((Integer)bounds.getMinResult()).intValue(), ((Integer)bounds.getMaxResult()).intValue(), lever);
		}
	}


	public abstract static class Interpolator implements C_2<Object, Object> {
		protected final Bounds bounds = new Bounds();

		protected Interpolator() {
			super();
		}

		public Bounds getBounds() {
			return bounds;
		}

		public Object ā(Object input) {
			// Returns null until both bounds and both results are set, so the subclasses can cast
			// and unbox the results without null checks.
			if (!bounds.isValid()) {
				return null;
			}
			double lever;
			double value = ((Number)input).doubleValue();
			// Inputs below the minimum or above the maximum are clamped to the matching end result
			// instead of being extrapolated.
			if (value < bounds.minValue) {
				lever = 0;
			} else if (value >= bounds.maxValue) {
				lever = 1;
			} else {
				// Maps the input into 0..1 for a value within the bounds. For example min 10, max
				// 20 and input 15 give a lever of 0.5. An input equal to the maximum takes the
				// branch above, so this never divides by zero.
				lever = (value - bounds.minValue) / (bounds.maxValue - bounds.minValue);
			}
			return interpolate(lever);
		}

		protected abstract Object interpolate(double lever);
	}


	public static class ConstantConverter implements C_2<Object, Object> {
		private Object value;

		public ConstantConverter() {
			super();
		}

		public Object getValue() {
			return value;
		}

		public void setValue(Object value) {
			this.value = value;
		}

		public Object ā(Object input) {
			return value;
		}
	}

}
