/*
 * Empty class with no fields or methods, so it carries no parse data.
 */
package fentanex.dotloader.parser;

public class DotResult {

}
