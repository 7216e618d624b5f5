package cyrinix;

import java.util.HashMap;
import java.util.Iterator;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.XMLEvent;
import javax.xml.transform.stream.StreamSource;

/**
 * The contents of a descriptions file. It is normally loaded from a file, using:<br>
 * <code> DescriptionFile(String, CyriNix)</code>
 */
public class DescriptionFile
{
	/** Where all the descriptions of this files are stored (not the section descriptions) */
	private HashMap<String, Description> descriptions;
	/** The descFiles object in which this file is stored */
	private CyriNix descFiles;

	/**
	 * Load a description file.
	 * @param filename Name of the file.
	 * @param descFiles The descFiles object in which this file is stored.
	 * @throws HelpFileException on errors.
	 */
	public DescriptionFile(String filename, CyriNix descFiles) throws HelpFileException
	{
		this.descFiles = descFiles;
		createFromFile(filename);
	}

	/**
	 * Returns the next event of the specified reader, skipping free text if it
	 * contains only white space. If it contains real text, an exception is thrown.
	 * @param reader XML based reader for the input.
	 * @return The next event in a stack-like semantics.
	 * @throws XMLStreamException on errors.
	 */
	private XMLEvent nextEventSkipSpace(XMLEventReader reader) throws XMLStreamException
	{
		// Skips at most one character event, so after the indentation between tags the caller gets
		// the next tag or end tag directly.
		XMLEvent nextEvent = reader.nextEvent();
		if( nextEvent.isCharacters() )
		{
			if( !nextEvent.asCharacters().getData().trim().equals("") )
			{
				throw getXMLEx(nextEvent, "Free text: " + nextEvent.asCharacters().getData().trim());
			}
			else
			{
				nextEvent = reader.nextEvent();
			}
		}

		return nextEvent;
	}

	/**
	 * Returns an string representation of the line number and column for the specified
	 * XML event.
	 * @param event XML event to get the line and column of.
	 * @return The string representation.
	 */
	private static String xmlLocToString(XMLEvent event)
	{
		if( event == null ) return "";
		return "<ln:" + event.getLocation().getLineNumber() + ", c:" + event.getLocation().getColumnNumber() + ">";
	}

	/**
	 * Generates an XMLStreamException for the specified event, prefixed with its position.
	 * @param event XML event to generate the exception for.
	 * @param message Error message to show.
	 * @return The generated exception.
	 */
	private static XMLStreamException getXMLEx(XMLEvent event, String message)
	{
		return new XMLStreamException(xmlLocToString(event) + " " + message);
	}

	/**
	 * Generates an XMLStreamException for the specified event, with the information text "Unexpected element".
	 * @param event XML event to generate the exception for.
	 * @return The generated exception.
	 */
	private static XMLStreamException getUnexpectedElement(XMLEvent event)
	{
		String extraInf = "";
		if( event.isStartElement() ) extraInf = ": " + event.asStartElement().getName().toString();
		return getXMLEx(event, "Unexpected element: " + event.toString() + extraInf);
	}

	/**
	 * gets the text of a sub element with no sub elements, like <param>.
	 * @param reader XML based reader for the input.
	 * @return The text of the sub element.
	 * @throws XMLStreamException on errors.
	 */
	private String getSubText(XMLEventReader reader) throws XMLStreamException
	{
		// Requires exactly one text event followed by the closing tag, which is consumed here; an
		// empty element such as <param></param>, or a tag nested inside it, is rejected.
		XMLEvent ev = reader.nextEvent();
		if( !ev.isCharacters() )
		{
			throw getUnexpectedElement(ev);
		}
		String result = ev.asCharacters().getData();
		ev = reader.nextEvent();
		if( !ev.isEndElement() )
		{
			throw getUnexpectedElement(ev);
		}
		return result;
	}

	/**
	 * Returns the attribute to the specified key ONLY if the it is the first one.
	 * @param ev XML event to get the description text from.
	 * @param assertAttName Expected attribute name, if other names are given an exception is thrown.
	 * @param mustExist If true, an exception is thrown when the element has no attribute.
	 * @return The attribute value or null.
	 * @throws XMLStreamException on errors.
	 */
	private String getAttribute(XMLEvent ev, String assertAttName, boolean mustExist) throws XMLStreamException
	{
		if( !ev.isStartElement() )
		{
			throw getUnexpectedElement(ev);
		}

		Iterator<Attribute> iter = ev.asStartElement().getAttributes();

		if( !iter.hasNext() )
		{
			if( mustExist )
			{
				throw getXMLEx(ev, "Attribute is missing.");
			}
			else
			{
				return null;
			}
		}

		// Only the first attribute is examined, trimmed and compared case-insensitively; any
		// further attributes are ignored.
		Attribute att = iter.next();
		if( !att.getName().toString().trim().toUpperCase().equals(assertAttName.toUpperCase()) )
		{
			throw getXMLEx(ev, "Invalid attribute: '" + att.getName() + "', must be '" + assertAttName + "'.");
		}

		return att.getValue();
	}

	/**
	 * Searches for the specified attribute in the specified event.
	 * @param ev XML event to get the description text from.
	 * @param attrKey Key for the search.
	 * @return null if the attribute was not found, else the text of the attribute.
	 * @throws XMLStreamException if the event is not a start element.
	 */
	private String findAttribute(XMLEvent ev, String attrKey) throws XMLStreamException
	{
		attrKey = attrKey.toUpperCase();

		if( !ev.isStartElement() )
		{
			throw getUnexpectedElement(ev);
		}

		Iterator<Attribute> iter = ev.asStartElement().getAttributes();

		Attribute att;
		while( iter.hasNext() )
		{
			att = iter.next();
			// Case-insensitive; the first attribute with a matching name wins.
			if( att.getName().toString().toUpperCase().equals(attrKey) )
			{
				return att.getValue();
			}
		}

		return null;
	}

	/**
	 * Determines if the specified event is of the specified string type.
	 * @param curEvent Event to check.
	 * @param key String to which the event is checked, example: "CONST" for <const>.
	 * @return true if the event is of the given type.
	 */
	private boolean isStartType(XMLEvent curEvent, String key)
	{
		// Only valid for start elements.
		return curEvent.asStartElement().getName().toString().toUpperCase().equals(key.toUpperCase());
	}

	/**
	 * Checks if the current element is of the same type of the given key and is a start AND end tag <...></...>.
	 * That means an exception is thrown if the end element is not found when a start element was found.
	 * @param reader Current input position.
	 * @param curEvent Current event.
	 * @param key Key to check the text for (see isStartType()).
	 * @return true if the current element is for the given key.
	 * @throws XMLStreamException on errors.
	 */
	private boolean isConstant(XMLEventReader reader, XMLEvent curEvent, String key) throws XMLStreamException
	{
		// The closing tag is consumed only on a match. A failed check leaves the reader untouched,
		// so the next branch can still test the same event. The empty form <tab/> yields the start
		// and end events this expects.
		boolean result = isStartType(curEvent, key);
		if( result )
		{
			curEvent = reader.nextEvent();
			if( !curEvent.isEndElement() )
				throw getUnexpectedElement(curEvent);
		}
		return result;
	}

	/**
	 * Creates a latex key for the references.
	 * @param prefix Prefix to be added in front of the string, use "helpsec" for sections, "text" for plain text,
	 *  "type" for types, "op for operations" and "term" for terminology.
	 * @param string String to be made into the latex id.
	 * @param toLowerCase Set to true to reshape the string to lower case characters.
	 * @return The latex id.
	 */
	public static String toLatexKey(String prefix, String string, boolean toLowerCase)
	{
		// Example: toLatexKey("term", " Graph Size ", true) gives "term_graph_size"; only spaces
		// become underscores, other characters are kept.
		String result = prefix + "_" + string.trim().replace(' ', '_');
		if( toLowerCase ) result = result.toLowerCase();
		return result;
	}

	/**
	 * Creates a latex key for the references.
	 * @param string String to be made into the latex id.
	 * @param descType Type.
	 * @return The latex id.
	 */
	public static String toLatexKey(String string, DescriptionType descType)
	{
		String prefix;
		// VARIABLE, like any other unlisted type, gets the "text" prefix. Only TERM keys are
		// lower-cased; the others keep the case of the text.
		switch( descType )
		{
			case TEXT: prefix = "text"; break;
			case TERM: prefix = "term"; break;
			case OPERATION: prefix = "op"; break;
			case TYPE: prefix = "type"; break;
			default: prefix = "text";
		}
		return toLatexKey(prefix, string, descType == DescriptionType.TERM);
	}

	/**
	 * Returns a latex referenct command \helpref{<keycode>}{<actualtext>}.
	 * @param text Text to show for the hyperlink.
	 * @param descType Type of word to be referenced.
	 * @return Latex reference command.
	 */
	public static String getHyperRef(String text, DescriptionType descType)
	{
		// Example: getHyperRef("Max Degree", TYPE) gives \helpref{type_Max_Degree}{Max Degree}.
		return "\\helpref{" + toLatexKey(text, descType) + "}{" + text + "}";
	}

	/**
	 * gets the XML text of an element, which may contain other sub elements.
	 * @param xmlReader The XML input reader which is currently standing at the start tag
	 *  of the current element.
	 * @param target Target to which the text should be appended.
	 * @param isMath <code>true</code> if the current text is in math mode, it disables dollars from
	 *   being printed around the text.
	 * @throws XMLStreamException on errors.
	 */
	public void getDescText(XMLEventReader xmlReader, Description target, boolean isMath) throws XMLStreamException
	{
		XMLEvent curEvent;
		String subText;
		// Math-producing tags add dollar signs only outside math mode, so nested math does not
		// open a second math environment.
		final String mathSymb = isMath ? "" : "$";

		do
		{
			// Reads up to the first end element. Nested tags consume their own closing tags,
			// through a recursive call, getSubText or isConstant, so the end element seen here
			// closes the element the caller opened.
			curEvent = xmlReader.nextEvent();
			if( curEvent.isCharacters() )
			{
				String extr = curEvent.asCharacters().getData();
				// Whitespace-only runs are dropped, including those between two tags; a blank that
				// must survive is written as <space/>.
				if( !extr.trim().equals("") )
				{
					target.append(extr);
				}
			}
			else if( curEvent.isStartElement() )
			{
				if( isStartType(curEvent, "PARAM") )
				{
					subText = getSubText(xmlReader);
					target.append("'" + subText + "'", "\\texttt{" + subText + "}");
				}
				else if( isStartType(curEvent, "CONST") )
				{
					subText = getSubText(xmlReader);
					target.append(subText, "\\texttt{" + subText + "}");
				}
				else if( isStartType(curEvent, "REFOP") )
				{
					subText = getSubText(xmlReader);
					target.append(subText, getHyperRef(subText, DescriptionType.OPERATION));
				}
				else if( isStartType(curEvent, "REFTERM") )
				{
					subText = getSubText(xmlReader);
					// The attributes are still read from the start event after getSubText has
					// moved the reader on.
					String seeAttr = findAttribute(curEvent, "SEE");
					// A missing see attribute acts like "true" for plain text but like "false" for
					// LaTeX, which then gets only the bare reference.
					if( (seeAttr == null) || seeAttr.toUpperCase().equals("TRUE") )
						target.appendAsPlain(subText + " (see \"" + subText + "\")");
					else
						target.appendAsPlain("\"" + subText + "\"");

					String hRef = getHyperRef(subText, DescriptionType.TERM);
					if( (seeAttr != null) && seeAttr.toUpperCase().equals("TRUE") )
						target.appendAsLatex(subText + " \\helpsee{" + hRef + "}");
					else
						target.appendAsLatex(hRef);
				}
				else if( isStartType(curEvent, "REFTYPE") || isStartType(curEvent, "TYPE") )
				{
					subText = getSubText(xmlReader);
					target.append("[" + subText + "]", getHyperRef(subText, DescriptionType.TYPE));
				}
				else if( isStartType(curEvent, "REFSECTION") || isStartType(curEvent, "REFSEC") )
				{					
					subText = getSubText(xmlReader);
					target.append(subText, "\\helpref{" + toLatexKey("helpsec", subText, true) + "}{" + subText + "}");
				}
				else if( isStartType(curEvent, "INSERTTEXT") )
				{
					String keyAttr = findAttribute(curEvent, "KEY");
					// Raised without a file name; createFromFile re-wraps it with the path, as it
					// is also an XMLStreamException.
					if( keyAttr == null ) throw new HelpFileException(null, "A key have to be defined in <inserttext>.");
					Description desc;
					// A variable of the same section wins over one under the bare key. Variables
					// are resolved at parse time, so one must be defined earlier in this file or
					// in a file loaded before.
					desc = descFiles.getTextVariables().get((target.getSection().toUpperCase() + "." + keyAttr.toUpperCase()));
					if( desc == null ) desc = descFiles.getTextVariables().get(keyAttr.toUpperCase());
					if( desc == null )
						throw new XMLStreamException("Undefined text variable: " + keyAttr);
					else
					{
						// The variable's text is appended here; the <inserttext> element itself
						// must be empty.
						target.append(desc.getAsPlain(), desc.getAsLatex());
						if( !xmlReader.nextEvent().isEndElement() ) throw getUnexpectedElement(curEvent);
					}
				}
				else if( isStartType(curEvent, "REFTEXT") || isStartType(curEvent, "TEXT") )
				{					
					subText = getSubText(xmlReader);
					String keyAttr = findAttribute(curEvent, "KEY");
					if( keyAttr == null ) throw new HelpFileException(null, "A key have to be defined in <reftext>.");
					target.append(subText, "\\helpref{" + keyAttr + "}{" + subText + "}");
				}
				else if( isStartType(curEvent, "SYNTAX") )
				{
					target.append("'", "\\texttt{");
					// Children are parsed with isMath true, so inner math tags add no dollar signs
					// inside the formatting command.
					getDescText(xmlReader, target, true);
					target.append("'", "}");
				}
				else if( isStartType(curEvent, "ITALIC") || isStartType(curEvent, "I") )
				{
					target.append("", "\\textit{");
					getDescText(xmlReader, target, true);
					target.append("", "}");
				}
				else if( isStartType(curEvent, "BOLD") || isStartType(curEvent, "B") )
				{
					target.append("", "\\textbf{");
					getDescText(xmlReader, target, true);
					target.append("", "}");
				}
				else if( isStartType(curEvent, "VAR") )
				{
					// The dollars are added even when the caller is already in math mode.
					target.append("", "$");
					getDescText(xmlReader, target, true);
					target.append("", "$");
				}
				else if( isStartType(curEvent, "CURLING") )
				{
					target.append("{", "\\{");
					getDescText(xmlReader, target, true);
					target.append("}", "\\}");
				}
				else if( isStartType(curEvent, "URL") )
				{
					subText = getSubText(xmlReader);
					target.append(subText, "\\url{" + subText + "}");
				}
				else if( isStartType(curEvent, "LIB") || isStartType(curEvent, "LIBRARY") )
				{
					subText = getSubText(xmlReader);
					target.append("'" + subText + "'", "\\texttt{" + subText + "}");

				}
				else if( isConstant(xmlReader, curEvent, "TAB") )
				{
					target.append("\t", "\\tab ");
				}
				else if( isConstant(xmlReader, curEvent, "SPACE") )
				{
					target.append(" ");
				}
				else if( isConstant(xmlReader, curEvent, "GRAPHSIZE") )
				{
					target.append("graph size", "\\Delta(G)");
				}
				else if( isConstant(xmlReader, curEvent, "CALRIVEX") )
				{
					target.append("Calrivex", "\\graphana{}");
				}
				else if( isConstant(xmlReader, curEvent, "TRUE") )
				{
					target.append("true", "\\texttt{true}");
				}
				else if( isConstant(xmlReader, curEvent, "FALSE") )
				{
					target.append("false", "\\texttt{false}");
				}
				else if( isConstant(xmlReader, curEvent, "MULT") )
				{
					target.append("*", "\\cdot ");
				}
				else if( isConstant(xmlReader, curEvent, "SQR") )
				{
					target.append("\ufffd", "^2");
				}
				else if( isConstant(xmlReader, curEvent, "CUB") )
				{
					target.append("\ufffd", "^3");
				}
				else if( isConstant(xmlReader, curEvent, "DOLLAR") )
				{
					target.append("$", "\\$");
				}
				else if( isConstant(xmlReader, curEvent, "UNDERSCORE") )
				{
					target.append("_", "\\_");
				}
				else if( isConstant(xmlReader, curEvent, "PI") )
				{
					target.append("Pi", "\\pi ");
				}
				else if( isConstant(xmlReader, curEvent, "BACKSLASH") )
				{
					target.append("\\", "\\textbackslash ");
				}
				else if( isStartType(curEvent, "ELEM") )
				{
					// Example: "v in V" outside math mode gives plain "v in V" and LaTeX "$v\in
					// V$". Text without "in" makes split[1] throw an index exception.
					String[] split = getSubText(xmlReader).split("in");
					String elem = split[0].trim();
					String set = split[1].trim();
					target.append( ( elem + " in " + set), (mathSymb + elem + "\\in " + set + mathSymb) );
				}
				else if( isStartType(curEvent, "SUBSET") || isStartType(curEvent, "SUBSETEQ") )
				{
					// Same shape with "sub": "A sub B" in <subseteq> gives LaTeX "$A\subseteq B$".
					String[] split = getSubText(xmlReader).split("sub");
					String elem = split[0].trim();
					String set = split[1].trim();
					String eq = isStartType(curEvent, "SUBSETEQ") ? "eq" : "";
					target.append( ( elem + " subset of " + set ), mathSymb + elem + "\\subset" + eq + " " + set + mathSymb );
				}
				else if( isStartType(curEvent, "MATH") )
				{
					target.append("", mathSymb);
					getDescText(xmlReader, target, true);
					target.append("", mathSymb);
				}
				else if( isStartType(curEvent, "O") )
				{
					target.append("", mathSymb);
					target.append("O(");
					getDescText(xmlReader, target, true);
					target.append(")");
					target.append("", mathSymb);
				}
				else if( isStartType(curEvent, "SEE") )
				{
					target.append("(see ");
					getDescText(xmlReader, target, true);
					target.append(")");
				}
				else if( isStartType(curEvent, "RUNTIME") )
				{
					// Starts the runtime block with a LaTeX line break. Unlike the formatting
					// tags, its content keeps the caller's math mode.
					target.append("\\\\");
					target.append("RUNTIME: ", "\\runtime{");
					getDescText(xmlReader, target, isMath);
					target.appendAsLatex("}");
					target.setHasRuntime();
				}
				else if( isStartType(curEvent, "SAMPLE") || isStartType(curEvent, "SAMPLES") )
				{
					boolean multiple = isStartType(curEvent, "SAMPLES");
					target.append("\\\\");
					if( multiple ) target.append("SAMPLES:\\\\", "\\helpsamples{");
					else target.append("SAMPLE: ", "\\helpsample{");
					getDescText(xmlReader, target, isMath);
					target.appendAsLatex("}");
				}
				else if( isStartType(curEvent, "LATEX") )
				{
					// <latex> and <plain> cannot be nested in each other; solo mode is on only
					// while their content is read.
					if( target.isSolo() ) throw getXMLEx(curEvent, "Cannot nest ascii and/or latex");
					target.setSolo(Description.ONLYLATEX);
					getDescText(xmlReader, target, isMath);
					target.setNoSolo();
				}
				else if( isStartType(curEvent, "PLAIN") )
				{
					if( target.isSolo() ) throw getXMLEx(curEvent, "Cannot nest ascii and/or latex");
					target.setSolo(Description.ONLYPLAIN);
					getDescText(xmlReader, target, isMath);
					target.setNoSolo();
				}
				else throw getUnexpectedElement(curEvent);
			}
		} while( !curEvent.isEndElement() );
	}

	/**
	 * Loads a description file.
	 * @param filename Name of the file.
	 * @throws HelpFileException on errors.
	 */
	private void createFromFile(String filename) throws HelpFileException
	{
		XMLEventReader xmlReader;

		try
		{
			XMLInputFactory inputFactory = XMLInputFactory.newInstance();
			// No DTDs or external entities are resolved.
			inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
			inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
			xmlReader = inputFactory.createXMLEventReader(new StreamSource(filename));
		}
		catch( XMLStreamException e )
		{
			throw new HelpFileException(filename, "IO Error");
		}

		try
		{
			XMLEvent curEvent;
			descriptions = new HashMap<String, Description>(64);

			curEvent = xmlReader.nextEvent(); // Skip <?xml ... ?>.
			// The StAX reader yields a start-document event first even without an XML declaration;
			// the previous line discards it.
			curEvent = nextEventSkipSpace(xmlReader);
			if( curEvent.isStartElement() && curEvent.asStartElement().getName().toString().toUpperCase().equals("EXPLANATIONS") )
			{
				curEvent = nextEventSkipSpace(xmlReader); // Move to the first section.
				String nextStr, curSec;
				// Each iteration handles one section. The loop ends at the first non-start event,
				// normally </explanations>, and nothing after it is read.
				while( curEvent.isStartElement() )
				{
					nextStr = curEvent.asStartElement().getName().toString().toUpperCase();
					if( nextStr.equals("SECTION") ) // Is a section.
					{
						curSec = findAttribute(curEvent, "KEY");
						// Entries of a section without a key attribute are filed under "General".
						if( curSec == null ) curSec = "General";

						while( xmlReader.hasNext() )
						{
							curEvent = nextEventSkipSpace(xmlReader);
							if( curEvent.isStartElement() ) // Is start element.
							{
								String elemType = curEvent.asStartElement().getName().toString().toUpperCase();
								// The key is optional (a variable must have one), but if the element
								// has attributes the first one must be named key.
								String key = getAttribute(curEvent, "KEY", elemType.equals("VARIABLE"));

								// The tag name becomes the description's element type; getDescText
								// reads up to and including the entry's closing tag.
								Description desc = new Description(key, elemType, curSec);
								getDescText(xmlReader, desc, false);
								desc.finish();
								if( desc.getDescriptionType() != DescriptionType.VARIABLE )
								{
									// Entries without a key are listed in their section but cannot
									// be looked up by key. A repeated key replaces the earlier map
									// entry.
									if( key != null ) descriptions.put(key.toUpperCase(), desc);
									descFiles.addToSection(curSec, desc);
								}
								else
								{
									// Variables go only into the shared map, keyed section and key
									// in upper case, e.g. "GENERAL.N" for key n in section
									// General; no section lists them.
									descFiles.getTextVariables().put(
											(curSec.toUpperCase() + "." + key.toUpperCase()), desc);
								}
							}
							else
							{
								// </section> ends the entries; any other non-start event here is
								// stray text.
								if( curEvent.isEndElement() ) break; // Is end element.
								throw getXMLEx(curEvent, "Free text.");								
							}
						}
						// Moves to the next <section> or to </explanations>.
						curEvent = nextEventSkipSpace(xmlReader); // Move to next section.
					}
					else
					{
						throw getXMLEx(curEvent, "Expected was <" + "section>.");
					}
				}
			}
			else
			{
				throw getXMLEx(curEvent, "Document must start with 'explanations'.");
			}

		} // end try
		catch( XMLStreamException ex )
		{
			// HelpFileExceptions raised while parsing are caught here too and re-thrown with this
			// file's name, keeping their message.
			throw new HelpFileException(filename, ex.getMessage());
		}
		finally
		{
			try
			{
				xmlReader.close();
			}
			catch( XMLStreamException e )
			{
				throw new HelpFileException(filename, "IO Error");
			}
		}
	}

	/**
	 * Gets a description using the given key.
	 * @param descKey Key to pick the description accordingly.
	 * @return null if no description was found for the given key.
	 */
	public Description getDescription(String descKey)
	{
		// Case-insensitive because keys are stored in upper case; a null key throws
		// NullPointerException.
		return descriptions.get(descKey.toUpperCase());
	}

	/**
	 * Searches a description for a given key and returns the description text in the specified format.
	 * @param descKey Key to pick the description accordingly.
	 * @param sourceType Desired sourceType: ASCII or LaTeX.
	 * @return null if no description was found for the given key.
	 */
	public String getDescription(String descKey, DescSourceType sourceType)
	{
		Description desc = descriptions.get(descKey.toUpperCase());
		if( desc == null ) return null;
		return desc.getDescText(sourceType);
	}
	
	/**
	 * Returns an iterator to iterate over all the descriptions of this file.
	 * @return descriptions.values().
	 */
	public Iterable<Description> getDesciptions()
	{
		// Keyless descriptions are not included, since only keyed ones enter the map.
		return descriptions.values();
	}
}
