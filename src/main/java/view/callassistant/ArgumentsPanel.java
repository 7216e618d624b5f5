package view.callassistant;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import scriptinterface.ParameterTuple;
import scriptinterface.SignatureInterface;
import scriptinterface.execution.returnvalues.ExecutionResult;
import scriptinterface.execution.returnvalues.ExecutionReturn;

import view.argumentcomponents.ArgumentComponent;
import view.argumentcomponents.ArgumentComponentManager;

/**
 * Creates a panel with labels and components for assigning values to arguments.<p>
 * After the class has been instantiated, a call to 
 * {@link ArgumentsPanel#init(ParameterTuple, ArgumentComponentManager)} provides the information
 * necessary for preparing the panel.<p>
 * The values that the user has input are evaluated via
 * {@link ArgumentsPanel#updateArguments(UpdateArgumentsMode)} and are then available via
 * {@link ArgumentsPanel#getEvaluatedArguments()} and {@link ArgumentsPanel#getStringArguments()}.
 */
public class ArgumentsPanel extends JPanel {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * One width drives every margin: 4 pixels outside, half of it (2) between neighbouring rows
	 * and columns.
	 */
	private static final int BORDER_VERTICAL_WIDTH = 4;
	private static final Border CAPTION_BORDER = BorderFactory.createEmptyBorder(BORDER_VERTICAL_WIDTH, BORDER_VERTICAL_WIDTH, BORDER_VERTICAL_WIDTH, BORDER_VERTICAL_WIDTH);
	private static final Color CL_COMPONENT_BORDER = Color.WHITE;
	private static final Color CL_COMPONENT_INNER = new Color(210, 210, 210);
	private static final Border COMPONENT_BORDER_LEFT = BorderFactory.createMatteBorder(BORDER_VERTICAL_WIDTH / 2, BORDER_VERTICAL_WIDTH, BORDER_VERTICAL_WIDTH / 2, BORDER_VERTICAL_WIDTH / 2, CL_COMPONENT_BORDER);
	private static final Border COMPONENT_BORDER_RIGHT = BorderFactory.createMatteBorder(BORDER_VERTICAL_WIDTH / 2, BORDER_VERTICAL_WIDTH / 2, BORDER_VERTICAL_WIDTH / 2, BORDER_VERTICAL_WIDTH, CL_COMPONENT_BORDER);
	private static final Border PANEL_BORDER = BorderFactory.createMatteBorder(BORDER_VERTICAL_WIDTH / 2, 0, BORDER_VERTICAL_WIDTH / 2, 0, CL_COMPONENT_BORDER);

	final static int LABEL_WIDTH = 140;

	private ParameterTuple parameterTuple;
	private int paramCount;		
	private ArgumentComponent[] argumentComponents;	
	private Vector<ExecutionReturn> evaluatedArguments;
	private Vector<String> stringArguments;
	private boolean evaluationErrorOccured;
   	
	/**
	 * Initializes the panel for assigning values to arguments.
	 *
	 * @param paramTuple list containing the arguments as expected input
	 */
	public void init(ParameterTuple paramTuple, ArgumentComponentManager argumentComponentManager) {
		this.parameterTuple = paramTuple;
		// Vectors are sized up front and filled with nulls so updateArguments can use set(i) for
		// each parameter index.
		paramCount = paramTuple.getParamCount(false);
		evaluatedArguments = new Vector<ExecutionReturn>(paramCount);
		evaluatedArguments.setSize(paramCount);
		
		stringArguments = new Vector<String>(paramCount);
		stringArguments.setSize(paramCount);
		
		argumentComponents = new ArgumentComponent[paramCount];
		evaluationErrorOccured = false;
		int height = 0;
		int width = 0; 
		
		setBorder(PANEL_BORDER);		
		
		JPanel captionsPanel = new JPanel();
		JPanel valuesPanel = new JPanel();								
		
		super.setLayout(new BorderLayout());
		
		// Captions and values are two separate one-column grids with equal row counts, so row i of
		// each lines up for the same parameter.
		captionsPanel.setLayout(new GridLayout(paramCount, 1));
		for (int i = 0; i < paramCount; i++) {			
			JPanel labelPanel = new JPanel();
			JLabel label = new JLabel(paramTuple.getParamName(i) + ": ", JLabel.RIGHT);
			label.setBorder(CAPTION_BORDER);
			label.setBackground(CL_COMPONENT_INNER);
			labelPanel.setLayout(new GridLayout());
			labelPanel.setBorder(COMPONENT_BORDER_LEFT);
			// Only the width of 140 matters here; the grid layout sets the row height.
			labelPanel.setPreferredSize(new Dimension(LABEL_WIDTH, 0));
			labelPanel.add(label);
			labelPanel.setToolTipText(paramTuple.getParamName(i));
			captionsPanel.add(labelPanel);
		}
						
		valuesPanel.setLayout(new GridLayout(paramCount, 1));
		for (int i = 0; i < paramCount; i++) {			
			JPanel valuePanel = new JPanel();
			
			this.argumentComponents[i] = argumentComponentManager.getArgumentComponent(paramTuple.getParamType(i));
									
			final ArgumentComponent curComponent = argumentComponents[i];
			valuePanel.setBorder(COMPONENT_BORDER_RIGHT);
			valuePanel.setLayout(new GridLayout());
			valuePanel.add(curComponent.getComponent());
			valuesPanel.add(valuePanel);
			// Preferred height adds each row's component height plus 8 pixels of border. For
			// example, two rows of height 20 give 56. Width is the caption column plus the widest
			// minimum width of any component.
			height += 2 * BORDER_VERTICAL_WIDTH + curComponent.getComponentHeight();
			if (width < curComponent.getComponentMinWidth()) {
				width = curComponent.getComponentMinWidth();
			}
			ExecutionResult<?> defaultArg = paramTuple.getDefaultArg(i);
			// With no default value, the component keeps its own initial value.
			if (defaultArg != null) {
				curComponent.setValue(defaultArg);
			}
		}
	
		super.add(captionsPanel, BorderLayout.WEST);
		super.add(valuesPanel, BorderLayout.CENTER);
		
		this.setPreferredSize(new Dimension(LABEL_WIDTH + width, height));
		this.unmarkComponents();
	}
			
	/**
	 * Convenience method. Is reduced to passing the parameter tuple contained in
	 * <var>signature</var> to the equivalent method.
	 * @param signature
	 * @param argumentComponentManager
	 */
	public void init(SignatureInterface signature, ArgumentComponentManager argumentComponentManager) {
		this.init(signature.getParameterTuple(), argumentComponentManager);
	}
	
	/**
	 * Unmarks errors for all components in the panel.
	 */
	public void unmarkComponents() {
		// Callers must run init first; before that the array is null and this loop throws.
		for (ArgumentComponent component : argumentComponents) {
			component.unmark();
		}
	}
	
	public boolean hasArguments() {
		if (this.argumentComponents.length > 0) {
			return true;
		}
		else {
			return false;
		}
	}
		
	/**
	 * Evaluates the current components according to <var>updateMode</var>.<br>
	 * The function returns a value indicating success or failure, and updates
	 * <var>evaluatedArguments</var> and/or <var>stringArguments</var> accordingly.<br>
	 * A component whose value stops execution or cannot be converted to a string
	 * causes an evaluation error.
	 * 
	 * @return true iff no evaluation error occurred
	 */
	public boolean updateArguments(UpdateArgumentsMode updateMode) {
		
		// The flag and the marks are reset on every call, so each evaluation stands on its own.
		evaluationErrorOccured = false;	
		this.unmarkComponents();
		
		for (int i = 0; i < paramCount; i++) {
			
			// Every parameter is evaluated even after an error, so all faulty components get their
			// chance to be marked in one pass. A mode outside the three values updates nothing and
			// reports success.
			if (updateMode == UpdateArgumentsMode.VALUES || updateMode == UpdateArgumentsMode.BOTH) {
				evaluatedArguments.set(i, argumentComponents[i].evaluate());
				if (this.evaluatedArguments.get(i).isStopExecution()) {
					evaluationErrorOccured = true;		
				}
			}
			
			if (updateMode == UpdateArgumentsMode.STRINGS || updateMode == UpdateArgumentsMode.BOTH) {
				this.stringArguments.set(i, argumentComponents[i].evaluateToString());
				// A null string result is treated as an error. The null is still stored in the
				// vector.
				if (this.stringArguments.get(i) == null) {
					evaluationErrorOccured = true;
				}
			}
		}
				
		return !evaluationErrorOccured;
	}		
	
	/**
	 * Supplies the vector <var>evaluatedArguments</var>.
	 * @return
	 */
	public Vector<ExecutionReturn> getEvaluatedArguments() {
		return evaluatedArguments;
	}
	
	/**
	 * Supplies the vector <var>stringArguments</var>.
	 * @return
	 */
	public Vector<String> getStringArguments() {
		return stringArguments;
	}
				
	/**
	 * Getter for <var>parameterTuple</var>.
	 * @return
	 */
	public ParameterTuple getParameterTuple() {
		return parameterTuple;
	}
	
	/**
	 * Getter for <var>evaluationErrorOccured</var>.
	 * @return
	 */
	public boolean isEvaluationErrorOccured() {
		return this.evaluationErrorOccured;
	}
	
	/**
	 * Adds a key listener to all components in the panel.
	 */
	@Override
	public void addKeyListener(KeyListener keyListener) {
		// Listeners attach to the child argument components, not to this panel, so key presses in
		// any input reach the listener.
		for (ArgumentComponent comp : this.argumentComponents) {
			comp.addKeyListener(keyListener);
		}
	}
		
	/**
	 * Converts all stringified arguments into a single string for an actual call to the 
	 * script interpreter. Simply adds commata between all arguments.
	 * @return
	 */
	public String argumentsToString() {
		// Joins as "a, b, c". An empty or zero-parameter list gives an empty string. Separator
		// detection compares references against the literal empty string, which holds until the
		// first concatenation creates a new string.
		String text = "";
		for (String arg : getStringArguments()) {
			if (text != "") {
				text += ", ";
			}
			text += arg;
		}
		return text;
	}
	
	/**
	 * Accesses the arguments stored in the field <var>parameterTuple</var>.
	 * @return
	 */
	public int getArgumentCount() {
		return this.parameterTuple.getParamCount(false);
	}
		
}
