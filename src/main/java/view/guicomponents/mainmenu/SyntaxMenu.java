/*
 * Builds the Syntax menu from five submenus: keywords, assignments, math operators, brackets and
 * constructs. Every submenu is a SyntaxSubMenu in insert mode, so a click puts its text into the
 * input editor instead of executing it. The Syntax menu itself holds no items of its own.
 */
package view.guicomponents.mainmenu;

import calrivex.MainControl;

import view.argumentcomponents.ArgumentComponentManager;

public class SyntaxMenu extends MacroMenu {
	
	private static final long serialVersionUID = 1L;
	
	public SyntaxMenu(MainControl mainControl, ArgumentComponentManager argumentComponentManager) {
		super("Syntax", mainControl, argumentComponentManager, true);
		// Keyword items use plain addItem, so the label shows no sign. The inserted text keeps its
		// trailing space, as in "PRINT ", so the argument can be typed right after it.
		SyntaxSubMenu subMenu = new SyntaxSubMenu("Keywords", mainControl, argumentComponentManager);
		subMenu.addItem("Help", "HELP ");
		subMenu.addItem("Print", "PRINT ");
		subMenu.addItem("Print line", "PRINTLN ");
		subMenu.addItem("Write", "WRITE ");
		subMenu.addItem("Write line", "WRITELN ");
		subMenu.addItem("Algorithm time measurement", "measureAlgorithmTime( )");
		add(subMenu);
		// The variable is reused, and each earlier submenu has already been added, so none is
		// lost.
		subMenu = new SyntaxSubMenu("Assignments", mainControl, argumentComponentManager);
		// addSyntaxItem puts the sign before the title, so this item reads "= Assignment" and
		// inserts "=".
		subMenu.addSyntaxItem("Assignment", "=");
		subMenu.addSyntaxItem("Assignment addition", "+=");
		subMenu.addSyntaxItem("Assignment subtraction", "-=");
		subMenu.addSyntaxItem("Assignment multiplication", "*=");
		subMenu.addSyntaxItem("Assignment division", "/=");
		subMenu.addSyntaxItem("Assignment modulo", "%=");
		subMenu.addSyntaxItem("Increment", "++");
		subMenu.addSyntaxItem("Decrement", "--");
		add(subMenu);
		subMenu = new SyntaxSubMenu("Math operators", mainControl, argumentComponentManager);
		subMenu.addSyntaxItem("Addition", "+");
		subMenu.addSyntaxItem("Subtraction", "-");
		subMenu.addSyntaxItem("Multiplication", "*");
		subMenu.addSyntaxItem("Division", "/");
		subMenu.addSyntaxItem("Modulo", "%");
		subMenu.addSyntaxItem("Equal", "==");
		subMenu.addSyntaxItem("Not equal", "!=");
		subMenu.addSyntaxItem("Smaller", "<");
		subMenu.addSyntaxItem("Bigger", ">");
		subMenu.addSyntaxItem("Smaller equal", "<=");
		subMenu.addSyntaxItem("Bigger equal", ">=");
		subMenu.addSyntaxItem("Not", "!");
		subMenu.addSyntaxItem("Logical and", "&&");
		subMenu.addSyntaxItem("Logical or", "||");
		subMenu.addSyntaxItem("Bitwise and", "&");
		subMenu.addSyntaxItem("Bitwise or", "|");
		add(subMenu);
		subMenu = new SyntaxSubMenu("Brackets", mainControl, argumentComponentManager);
		// A bracket pair is inserted in one piece, for example "()".
		subMenu.addSyntaxItem("Round brackets / Vector", "()");
		subMenu.addSyntaxItem("Array index", "[]");
		subMenu.addSyntaxItem("Set", "{}");
		add(subMenu);
		subMenu = new SyntaxSubMenu("Constructs", mainControl, argumentComponentManager);
		// Spaces mark the gaps where the condition and body go, as in "if( ){ };".
		subMenu.addItem("If-then", "if( ){ };");
		subMenu.addItem("If-then-else", "if( ){ }else{ };");
		subMenu.addItem("While loop", "while( ){ };");
		subMenu.addItem("For loop", "for( ; ; ){ };");
		subMenu.addItem("Try-catch", "try{ }catch(ex){ };");
		add(subMenu);
	}
}
