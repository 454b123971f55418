/*
 * Rebuilds interaction expressions from a parsed INode tree and appends them to a Block, normally
 * the Action passed to nodeToAction. convertInitialBlock dispatches statement nodes by numeric ID,
 * and convertExpression dispatches expression nodes, with each converter recursing into its
 * argument nodes. Dotted names are resolved against the root object, its superclass, the event,
 * named child objects or project classes, with methods and fields found through getMethod and
 * getField. Receiver-based calls, field accesses and local variables are turned into Java source
 * text by replaceWithTextExpression, which removes the structured expression from its block. When
 * any conversion throws, nodeToAction clears the action before rethrowing.
 */
package symantec.itools.vcafe.interaction.parse;

import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualProperty;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTField;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTMethod;

import java.lang.reflect.Modifier;
import java.util.Hashtable;

import symantec.itools.vcafe.interaction.Action;
import symantec.itools.vcafe.interaction.ActionPrompt;
import symantec.itools.vcafe.interaction.BinaryOperator;
import symantec.itools.vcafe.interaction.Block;
import symantec.itools.vcafe.interaction.ConnectionExpression;
import symantec.itools.vcafe.interaction.ConversionExpression;
import symantec.itools.vcafe.interaction.EventExpression;
import symantec.itools.vcafe.interaction.Expression;
import symantec.itools.vcafe.interaction.IfStatement;
import symantec.itools.vcafe.interaction.InteractionUtils;
import symantec.itools.vcafe.interaction.LocalVariable;
import symantec.itools.vcafe.interaction.MethodCall;
import symantec.itools.vcafe.interaction.ObjectMethodCall;
import symantec.itools.vcafe.interaction.ObjectVariable;
import symantec.itools.vcafe.interaction.Property;
import symantec.itools.vcafe.interaction.StaticMethodCall;
import symantec.itools.vcafe.interaction.StaticVariable;
import symantec.itools.vcafe.interaction.TextExpression;
import symantec.itools.vcafe.interaction.UnaryOperator;
import symantec.itools.vcafe.interaction.Variable;
import symantec.itools.vcafe.interaction.codegen.InteractionGenerator;
import symantec.itools.vcafe.visual.Conversion;
import symantec.itools.vcafe.visual.PVisualObject;
import symantec.itools.vcafe.visual.PVisualProject;
import symantec.itools.vcafe.visual.SVisualEvent;

/*	Builds interaction expressions from a parsed INode tree;
	the reverse of InteractionGenerator.
*/

public class ActionMaker {

	/**
	 * Maps template names of the form _$...$_ to ReplaceConnections.Template objects, which
	 * convertTemplate reads when a method call carries such a name.
	 */
	Hashtable		 connectionTable;
	PVisualObject 	rootObject;		 // Root visual object to make action for
	DTClass 		rootClass;		 // Root class
	PVisualProject 	project;
	/**
	 * Supplies the event type used to resolve calls qualified with "event".
	 */
	SVisualEvent	event;

	public ActionMaker( Hashtable connTable,
						PVisualObject root,
						SVisualEvent event ) throws InteractionParserException
	{
		this.connectionTable = connTable;
		rootObject = root;
		this.event = event;
		// rootClass is resolved once and checked here, so later lookups against it and its
		// superclass can assume it is non-null.
		rootClass = DTClass.findClass( rootObject.getVisualProject(), rootObject.getClassName() ); 
		if ( rootClass == null )
			throw new InteractionParserException(
				"Internal error: Can't find DTClass for " + rootObject.getClassName() );
		project = (PVisualProject)rootObject.getVisualProject();
	}


	/**
	 * Each cantFind helper always throws, so a call to one ends the caller's current path even
	 * where the caller goes on to code after it.
	 */
	void cantFindField( DTClass dtc, String fieldName ) throws InteractionParserException
	{
		throw new InteractionParserException( "Can't find field " + fieldName + " in " + dtc.getName() );
	}


	void cantFindField( String name ) throws InteractionParserException
	{
		throw new InteractionParserException( "Can't find field " + name );
	}


	/**
	 * Builds the failing signature from the argument types, for example a method named foo with
	 * int and String arguments is reported with both class names inside the parentheses.
	 */
	void cantFindMethod( DTClass dtc, String methodName, DTClass [] pTypes ) throws InteractionParserException
	{
		throw new InteractionParserException(
			"Parse failed: Can't find method " +
			methodName + '(' + InteractionUtils.getClassNames( pTypes ) +
			") in " + dtc.getName() );
	}


	void cantFindMethod( String methodName, DTClass [] pTypes ) throws InteractionParserException
	{
		throw new InteractionParserException(
			"Parse failed: Can't find method " +
			methodName + '(' + InteractionUtils.getClassNames( pTypes ) + ')' );
	}


	void convertActionPrompt( INode dataNode, Block block ) throws InteractionParserException
	{
		// The node's contents are ignored, and a prompt with a null argument is added as a
		// placeholder statement.
		block.addExp( new ActionPrompt( null ) );
	}
	

	Expression convertBinaryOperator( INode dataNode, Block block ) throws InteractionParserException
	{
		BinaryOperator op = new BinaryOperator();
		// The operator is added to the block before its operands are converted, so it precedes
		// their expressions in the block.
		block.addExp( op );
		op.setOp( dataNode.getLiteral() );
		// setOp leaves the code at 0 when the literal is not a recognised operator, and that is
		// treated as a parse failure.
		if ( op.getOp() == 0 )
			throw new InteractionParserException(
				"Parse failed: Can't handle binary operator " + dataNode.getLiteral() );
		int nargs = dataNode.getNumArgs();
		if ( nargs != 2 )
			throw new InteractionParserException(
				"Internal error: Binary operator has " + nargs + " arguments"	);
		op.setArg( 0, convertExpression( dataNode.getArg( 0 ), block ) ); 
		op.setArg( 1, convertExpression( dataNode.getArg( 1 ), block ) );
		return op;
	}
	

	Expression convertBlock( INode dataNode, Block parentBlock ) throws InteractionParserException
	{
		// The nested block is registered in its parent first and then filled by the same statement
		// loop used for the top level.
		Block block = new Block( parentBlock );
		parentBlock.addExp( block );
		convertInitialBlock( dataNode, block );		
		return block;
	}


	Expression convertConversion( INode dataNode, Block block ) throws InteractionParserException
	{
		String className = dataNode.getLiteral();
		DTClass convTo = DTClass.findClass( project, className );
		if ( convTo == null )
			throw new InteractionParserException(
				"Cast class (" + className + ") not found" );
		// The cast target is taken from the node's literal, and the source type is taken from the
		// converted argument's type.
		String toClassName = convTo.getName();
		if ( dataNode.getNumArgs() != 1 )
			throw new InteractionParserException(
				"Internal error: More than one argument in cast expression" );
		Expression arg = convertExpression( dataNode.getArg( 0 ), block );
		DTClass convFrom = arg.getType();
		String fromClassName = convFrom.getName();
		// For an argument of class A cast to class B, the conversion template becomes ((B)(%arg$))
		// and its label A->B.
		Conversion conv = new Conversion( convFrom,
										  convTo,
										  "((" + toClassName + ")(%arg$))",
										  fromClassName + "->" + toClassName, true );
		Expression exp = new ConversionExpression( conv );
		block.addExp( exp );
		// The argument was converted before exp was added, so in the block the argument's
		// expressions come ahead of the conversion.
		exp.setArg( arg );
		return exp;
	}


	Expression convertExpression( INode dataNode, Block block ) throws InteractionParserException
	{
		Expression exp = null;
		// Literal IDs (4, 5, 6, 7, 8 and 16) become TextExpressions holding the literal text with
		// a fixed type, while the other handled IDs delegate to the matching converter.
		switch ( dataNode.getID() ) {
		case 4: // integer literal
			exp = new TextExpression();
			((TextExpression)exp).setText( dataNode.getLiteral() );
			exp.setType( DTClass.IntegerType );	
			block.addExp( exp );
			break;
		case 8: // string literal
			exp = new TextExpression();
			((TextExpression)exp).setText( dataNode.getLiteral() );
			exp.setType( DTClass.findSystemClass( "java.lang.String" ) );	
			block.addExp( exp );
			break;
		case 11:
			exp = convertVariable( dataNode, block );
			break;
		case 10:
			exp = convertProperty( dataNode, block );
			break;
		case 3:
			exp = convertMethodCall( dataNode, block, false );
			break;
		case 22:
			exp = convertObjectVariable( dataNode, block );
			break;
		case 19:
			exp = convertObjectMethodCall( dataNode, block );
			break;
		case 5: // double literal
			exp = new TextExpression();
			((TextExpression)exp).setText( dataNode.getLiteral() );
			exp.setType( DTClass.DoubleType );	
			block.addExp( exp );
			break;
		case 7: // character literal
			exp = new TextExpression();
			((TextExpression)exp).setText( dataNode.getLiteral() );
			exp.setType( DTClass.CharacterType );	
			block.addExp( exp );
			break;
		case 6: // boolean literal
			exp = new TextExpression();
			((TextExpression)exp).setText( dataNode.getLiteral() );
			exp.setType( DTClass.BooleanType );	
			block.addExp( exp );
			break;
		// ID 16 keeps its literal text but is typed AnyType rather than a concrete class.
		case 16:
			exp = new TextExpression();
			((TextExpression)exp).setText( dataNode.getLiteral() );
			exp.setType( DTClass.AnyType );	
			block.addExp( exp );
			break;
		case 14:
			exp = convertConversion( dataNode, block );
			break;
		case 12:
			exp = convertBinaryOperator( dataNode, block );
			break;
		case 13:
			exp = convertUnaryOperator( dataNode, block );
			break;
		case 20:
			exp = convertLocalVariable( dataNode, block );
			break;
		// An unhandled ID adds nothing to the block and leaves exp null for the caller.
		default:
		}
		return exp;
	}


	void convertIfStatement( INode dataNode, Block block ) throws InteractionParserException
	{
		int nargs = dataNode.getNumArgs();
		// An if node carries a condition and a then block, plus an optional else block, so only 2
		// or 3 arguments are valid.
		if ( nargs < 2 || nargs > 3 )
			throw new InteractionParserException(
				"Internal error: Wrong number of arguments (" + nargs + ") in ActionMaker.convertIfStatement" );
		IfStatement ifStatement = new IfStatement();
		block.addExp( ifStatement );
		// The condition is converted into the enclosing block, and only the branches get nested
		// blocks.
		ifStatement.setArg( 0,
							convertExpression( dataNode.getArg( 0 ), block ) );
		INode thenNode = dataNode.getArg( 1 );
		// Branch nodes must be block nodes (ID 1) because convertBlock runs the statement loop
		// over their children.
		if ( thenNode.getID() != 1 )
			throw new InteractionParserException(
				"Internal error: If then block not a block (" + thenNode.nameOf() + ") in ActionMaker.convertIfStatement" );
		ifStatement.setThenBlock( (Block)convertBlock( thenNode, block ) );
		if ( nargs == 2 )
			return;
		INode elseNode = dataNode.getArg( 2 );
		if ( elseNode.getID() != 1 )
			throw new InteractionParserException(
				"Internal error: If else block not a block (" + elseNode.nameOf() + ") in ActionMaker.convertIfStatement" );
		ifStatement.setElseBlock( (Block)convertBlock( elseNode, block ) );
	}


	void convertInitialBlock( INode dataNode, Block block ) throws InteractionParserException
	{
		int nstmt = dataNode.getNumChildren();
		for ( int i = 0; i < nstmt; i++ ) {
			INode stmt = dataNode.getChild( i );
			// A statement node that already has a target is skipped here, since it is converted
			// where its target uses it.
			if ( stmt.getTarget() != null )
				continue; // Use target node, and skip over it when it appears here.
			// Only statement-level IDs are accepted; literals, operators, casts and local
			// variables reaching this point raise an internal error.
			switch ( stmt.getID() ) {
			case 3:
				convertMethodCall( stmt, block, true );
				break;
			case 10:
				convertProperty( stmt, block );
				break;
			case 17:
				convertActionPrompt( stmt, block );
				break;
			case 2:
				convertIfStatement( stmt, block );
				break;
			case 11:
				convertVariable( stmt, block );
				break;
			case 22:
				convertObjectVariable( stmt, block );
				break;
			case 19:
				convertObjectMethodCall( stmt, block );
				break;
			default:
				throw new InteractionParserException(
					"Internal error: " + stmt.nameOf() +
					" node at block level in" + " ActionMaker.convertBlock" );
			}
		}
	}
	

	Expression convertLocalVariable( INode dataNode, Block block ) throws InteractionParserException
	{
		Expression statementTarget = null;
		String varName = dataNode.getLiteral();
		int nargs = dataNode.getNumArgs();
		if ( nargs > 1 )
			throw new InteractionParserException(
				"Too many (" + nargs + ") arguments for local variable " + varName );
		// The variable's type comes from its initial value, so a declaration without a value
		// cannot be typed and is rejected.
		if ( nargs > 0 ) {
			Expression assignValue = convertExpression( dataNode.getArg( 0 ), block );
			Expression var = new LocalVariable( assignValue.getType(), varName );
			block.addExp( var );
			var.setArg( 0, assignValue );
			// The declaration is turned into source text, and that text expression is what gets
			// returned.
			statementTarget = replaceWithTextExpression( var );
		} else { 
			throw new InteractionParserException(
				"No class information for local variable " + varName );
		}
		return statementTarget;
	}


	Expression convertMethodCall( INode dataNode, Block parentBlock, boolean startOfStatement ) throws InteractionParserException
	{
		Expression exp = null;
		String methodName = dataNode.getLiteral();
		if ( methodName == null ) 
			throw new InteractionParserException(
				"Internal error: Null method name in ActionMaker.convertMethodCall" );

		// A name wrapped in _$ and $_ refers to a connection or conversion stored in
		// connectionTable rather than to a real method.
		if ( methodName.startsWith( "_$" ) && methodName.endsWith( "$_" ) ) {
			return convertTemplate( methodName, dataNode, parentBlock, startOfStatement );
		}

		InteractionUtils.NamePair names = InteractionUtils.getLastName( methodName );
				
		if ( names == null )
			throw new InteractionParserException(
				"Parse failed: " + methodName + " is not a valid Java identifier" );
		// A get or set name is first tried as a property, because convertProperty returns null
		// without adding anything when it is not one, and conversion then carries on as a plain
		// method call.
		if ( names.last.startsWith( "get" ) || names.last.startsWith( "set" ) ) {
			exp = convertProperty( dataNode, parentBlock );
			if ( exp != null ) {
				return exp; // If it really is not a property, then resume method call assumption.
			}
		}

		int nargs = dataNode.getNumArgs();

		Expression [] args = new Expression[ nargs ];
		// Arguments are converted before the call expression exists, so their expressions come
		// ahead of the call in the block.
		for ( int i = 0; i < nargs; i++ )
			args[ i ] = convertExpression( dataNode.getArg( i ), parentBlock );

		DTClass [] paramTypes = new DTClass[ args.length ]; 
		for ( int i = 0; i < args.length; i++ ) {
			DTClass type = args[ i ].getType();
			// A void-typed argument, such as a call to a void method used as a value, cannot match
			// any parameter and is rejected.
			if ( type == DTClass.VoidType )
				throw new InteractionParserException(
					"Internal error: Method " + methodName +
					" argument " + i +
					" has void type" );
			paramTypes[ i ] = type;
		}

		// An unqualified name has a last part as long as the whole name, so foo resolves on the
		// root class while a.foo does not take this branch.
		if ( names.last.length() == methodName.length() ||
			names.first.equals( "this" ) )
		{
			// Method call on root object.
			DTMethod m = getMethod( rootClass, names.last, paramTypes );
			exp = new MethodCall( rootObject, m, startOfStatement );

		} else if ( names.first.equals( "super" ) ) {
			// Method call on 'super'
			DTMethod m = getMethod( rootClass.getSuperclass(), names.last, paramTypes );
			exp = new MethodCall( rootObject, m, startOfStatement );

		} else if ( names.first.equals( "event" ) ) {
			// Method call on event object
			DTClass eventClass = DTClass.findClass( project, event.getEventType() );
			DTMethod method = getMethod( eventClass, names.last, paramTypes );
			exp = new EventExpression( method );
			
		} else {
			// Method call on child object, or on singleton
			
			PVisualObject visualObject = null;
			// A qualifier that matches a child's name is checked before a class name, so a child
			// named like a class resolves to the child.
			if ( ( visualObject = (PVisualObject)rootObject.findChildByName( names.first ) ) !=null ) {
				exp = new MethodCall( visualObject,
									  getMethod( DTClass.findClass( project, visualObject.getClassName()), names.last, paramTypes ),
									  startOfStatement );
			} else {
				DTClass singleton  = DTClass.findClass( project, names.first );
				if ( singleton != null ) {
					DTMethod m = getMethod( singleton, names.last, paramTypes ); 
					// Through a class name only static methods are accepted; a matching instance
					// method is reported as not found.
					if ( !Modifier.isStatic( m.getModifiers() ) )
						cantFindMethod( methodName, paramTypes );
					VisualObject object = null;
					int i;
					VisualObject [] objects = project.getObjectLibrary().getObjects();
					int ncomponents = objects.length;
					// The loop stops at the first library object whose class name equals the
					// qualifier, and i stays equal to ncomponents when none matches.
					for ( i = 0; i < ncomponents; i++ ) {
						object = objects[ i ];
						if ( names.first.equals( object.getClassName() ) )
							break;
					}
					// A static method on a class that has a library object is bound to that
					// object, and otherwise it becomes a plain static call.
					if ( i < ncomponents ) {
						exp = new MethodCall( (PVisualObject)object, m, startOfStatement );
					} else
						exp = new StaticMethodCall( m );
				} else {
					cantFindMethod( methodName, paramTypes );
				}
			}
		}
		parentBlock.addExp( exp );
		// Arguments are attached by position, in the order they were converted from the node.
		for ( int i = 0; i < args.length; i++ )
			exp.setArg( i, args[ i ] );
		return exp;
	}


	Expression convertObjectMethodCall( INode dataNode, Block block ) throws InteractionParserException
	{
		String methodName = dataNode.getLiteral();
		int nargs = dataNode.getNumArgs();
		// Argument 0 is the receiver expression, so a node with no arguments has nothing to call
		// on.
		if ( nargs == 0 )
			throw new InteractionParserException(
				"No arguments for object method " + methodName );

		Expression target = convertExpression( dataNode.getArg( 0 ), block );
		DTClass targetClass = target.getType();

		// The remaining node arguments are the call's parameters, for example node arguments (r,
		// x, y) give receiver r and parameters x and y.
		Expression [] args = new Expression[ nargs - 1 ];
		for ( int i = 1; i < nargs; i++ )
			args[ i - 1 ] = convertExpression( dataNode.getArg( i ), block );

		DTClass [] paramTypes = new DTClass[ args.length ];
		for ( int i = 0; i < args.length; i++ )
			paramTypes[ i ] = args[ i ].getType();
					
		// The method is looked up on the receiver's static type, using the parameter types for
		// overload matching.
		Expression callTarget = new ObjectMethodCall( getMethod( targetClass, methodName, paramTypes ) );
		block.addExp( callTarget );
		callTarget.setArg( 0, target );
		for (int i = 0; i < args.length; i++)
			callTarget.setArg( i + 1, args[ i ] );

		// The call is turned into source text, with the receiver in slot 0 and each parameter
		// shifted up by one.
		return replaceWithTextExpression( callTarget );
	}


	Expression convertObjectVariable( INode dataNode, Block block ) throws InteractionParserException
	{
		String fieldName = dataNode.getLiteral();
		int nargs = dataNode.getNumArgs();
		// Argument 0 is the receiver, and an optional argument 1 is the value assigned to the
		// field.
		if ( nargs == 0 )
			throw new InteractionParserException(
				"Wrong number (" + nargs + ") of arguments for object variable " + fieldName );
		Expression target = convertExpression( dataNode.getArg( 0 ), block );
		DTClass targetClass = target.getType();

		Expression fieldTarget = new ObjectVariable( getField( fieldName, targetClass ) );
		block.addExp( fieldTarget );
		fieldTarget.setArg( 0, target );
		if ( nargs > 1 )
			fieldTarget.setArg( 1, convertExpression( dataNode.getArg( 1 ), block ) );
		// As with object method calls, the field access ends up as a text expression.
		return replaceWithTextExpression( fieldTarget );
	}


	Expression convertProperty( INode dataNode, Block block ) throws InteractionParserException
	{
		// Guard clauses
		int nargs = dataNode.getNumArgs();
		String fullFieldName = dataNode.getLiteral();
		InteractionUtils.NamePair names = InteractionUtils.getLastName( fullFieldName );
		if ( names == null ) // Not a Java identifier
			return null;

		boolean isSetter;
		if ( names.last.startsWith( "get" ) || names.last.startsWith( "is" ) )
			isSetter = false;
		else if ( names.last.startsWith( "set" ) )
			isSetter = true;
		else
			return null; 

		// A getter must have no arguments and a setter exactly one, so setText with two arguments
		// is not treated as a property.
		if ( isSetter ) {
			if ( nargs != 1 )
				return null;
		} else {
			if ( nargs > 0 )
				return null;
		}
			
		// The prefix is stripped to get the property name, for example isVisible gives Visible and
		// setLabel gives Label, while a bare get gives an empty name and returns null.
		String fieldName = names.last.substring( names.last.startsWith( "is" ) ? 2 : 3 );
		if ( fieldName.length() == 0 )
			return null;

		// Actual work
		PVisualObject object;
		// The property belongs to the root object when the name is unqualified or qualified by
		// this, super or the root class's own name, and otherwise a child with that name must
		// exist.
		if ( names.last.length() == fullFieldName.length()		
			 || names.first.equals( "this" )
			 || names.first.equals( "super" )
			 || ( DTClass.findClass( project, names.first ) != null
				  && DTClass.findClass( project, names.first).equals( rootClass ) ) ) 
		{
			object = rootObject;
		} else {
			object = (PVisualObject)rootObject.findChildByName( names.first );
			if ( object == null )
				return null;
		}

		VisualProperty vp = object.findProperty( fieldName );
		if ( vp == null )
			return null;

		Property propertyExp = new Property( object, vp, isSetter );
		// No expression is added before this point, so every earlier null return leaves the block
		// unchanged.
		block.addExp( propertyExp );
		
		// The value is converted only after the property is known to exist, so an unrecognised
		// property never leaves stray value expressions behind.
		if ( isSetter ) { // Recurse on value after we know property exists
			Expression value = convertExpression( dataNode.getArg( 0 ), block );
			// For a custom editor the value is stored as source text and its expression is removed
			// from the block, instead of being linked as an argument.
			if ( vp.isCustomEditor() )
				propertyExp.setJavaInitializationString( toText( value, block ) );
			else
				propertyExp.setArg( 0, value ); 
										
		}
		return propertyExp;
	}


	Expression convertTemplate( String name, 
								INode dataNode,
								Block block,
								boolean startOfStatement ) throws InteractionParserException
	{
		int nargs = dataNode.getNumArgs();
		
		// A template takes at most one argument: none or one for a connection, and exactly one for
		// a conversion.
		if ( nargs > 1 )
			throw new InteractionParserException(
				"Internal error: More than 1 argument for connection or conversion in convertTemplate" );
		
		ReplaceConnections.Template template = (ReplaceConnections.Template)connectionTable.get( name );
		if ( template == null )
			throw new InteractionParserException(
				"Internal error: Can't find template for " + name + " in convertTemplate" );

		Expression exp = null;

		// Kind 0 builds a connection expression and kind 1 a conversion, and any other kind is an
		// internal error.
		switch ( template.getKind() ) {
		case 0: // connection
			exp = new ConnectionExpression( template.getVar(), template.getConnection(), startOfStatement );
			break;
		case 1: // conversion
			exp = new ConversionExpression( template.getConversion() );
			if ( nargs == 0 )
				throw new InteractionParserException(
					"Internal error: Conversion with no argument" );
			break;
		default:
			throw new InteractionParserException(
				"Internal error: Unknown template kind " + template.getKind() +
				" in convertTemplate" );
			
		}
		block.addExp( exp );

		// The argument is converted after the template expression was added, so it follows that
		// expression in the block.
		if ( nargs > 0 )
			exp.setArg( convertExpression( dataNode.getArg( 0 ), block ) );
		return exp;
	}


	Expression convertUnaryOperator( INode dataNode, Block block ) throws InteractionParserException
	{
		UnaryOperator op = new UnaryOperator();
		// This mirrors the binary case with a single operand, and an operator code of 0 again
		// means the literal is unrecognised.
		block.addExp( op );
		op.setOp( dataNode.getLiteral() );
		if ( op.getOp() == 0 )
			throw new InteractionParserException(
				"Parse failed: Can't handle unary operator " + dataNode.getLiteral() );
		int nargs = dataNode.getNumArgs();
		if ( nargs != 1 )
			throw new InteractionParserException(
				"Internal error: Unary operator has " + nargs + " arguments"	);
		op.setArg( 0, convertExpression( dataNode.getArg( 0 ), block ) ); 
		return op;
	}


	Expression convertVariable( INode dataNode, Block parentBlock ) throws InteractionParserException
	{
		Expression exp = null;
		String fullVarName = dataNode.getLiteral();
		InteractionUtils.NamePair names = InteractionUtils.getLastName( fullVarName );

		// An argument on a variable node is a value to assign, and its presence is passed to the
		// Variable as a flag.
		boolean hasOptionalNodes = ( dataNode.getNumArgs() > 0 );

		if ( names == null ) // Not a Java identifier
			throw new InteractionParserException(
				"Parse failed: " + fullVarName + " is not a valid Java identifier" );

			
		// Unqualified names, this, and a qualifier naming the root class resolve to a field of the
		// root object, while super resolves to a field of its superclass.
		if ( names.last.length() == fullVarName.length() ||
			 names.first.equals( "this" ) ||
			 ( DTClass.findClass( project, names.first ) != null
			   && DTClass.findClass( project, names.first ).equals( rootClass ) ) )
		{
			// Field on root object.
			exp = new Variable( rootObject, getField( names.last, rootClass ), hasOptionalNodes );
		} else if ( names.first.equals( "super" ) ) {
			exp = new Variable( rootObject,
								getField( names.last, rootClass.getSuperclass() ),
								hasOptionalNodes );
		} else {
			// Field on child object, or static field of a class
			
			PVisualObject visualObject = null;
			// A child name takes precedence over a class name, and through a class name only
			// static fields are accepted.
			if ( ( visualObject = (PVisualObject)rootObject.findChildByName( names.first ) ) !=null ) {
				exp = new Variable( visualObject,
									getField( names.last, DTClass.findClass( project, visualObject.getClassName() ) ),
									hasOptionalNodes );
			} else {
				DTClass singleton  = DTClass.findClass( project, names.first );
				if ( singleton != null ) {
					DTField field = getField( names.last, singleton ); 
					if ( !Modifier.isStatic( field.getModifiers() ) )
						cantFindField( fullVarName );
					exp = new StaticVariable( field ); 
				} else {
					cantFindField( fullVarName );
				}
			}
		}
		parentBlock.addExp( exp );
		// The assigned value is converted after the variable was added, so it follows the variable
		// in the block.
		if ( hasOptionalNodes )
			exp.setArg( convertExpression( dataNode.getArg( 0 ), parentBlock ) );
		return exp;
	}


	DTField getField( String fieldName, DTClass c	) throws InteractionParserException
	{
		// The lookup is passed rootClass as a third argument along with the field name and class.
		DTField field = InteractionUtils.findField( fieldName, c, rootClass );				
		if ( field == null )
			cantFindField( c, fieldName );
		return field;
	}


	DTMethod getMethod( DTClass c, String name, DTClass [] pTypes ) throws InteractionParserException
	{
		// Candidate methods come from c's accessible methods as seen from rootClass, with a flag
		// that is true only when c is the root class itself.
		DTMethod [] methods = c.getAccessibleMethods( rootClass, c.equals( rootClass ) );
		for ( int i = 0; i < methods.length; i++ ) {
			DTMethod m = methods[ i ];
			if ( !m.getName().equals( name ) )
				continue;
			// A method matches when its name, its parameter count and each parameter type accept
			// the argument type; the first match in array order is returned, not the most specific
			// one.
			if ( m.getNumParameters() != pTypes.length )
				continue;
			DTClass [] methodParamTypes = m.getParameterTypes();
			int i1 = 0;
			for ( ; i1 < methodParamTypes.length; i1++ )
				if ( !methodParamTypes[ i1 ].isAssignable( pTypes[ i1 ] ) )
					break;
			if ( i1 == methodParamTypes.length )
				return m; // Found matching method
		}
		cantFindMethod( c, name, pTypes );
		// cantFindMethod always throws, so this return is never reached.
		return null; // Never happens, but need statement to keep compiler happy
	}


	public void nodeToAction( INode iNode, Action action ) throws Exception
	{
		// The root node must be a block node (ID 1), whose children are converted straight into
		// the action.
		if ( iNode.getID() != 1 )
			throw new InteractionParserException(
				"Internal error: Initial node not a BLOCK" );
		try {
			convertInitialBlock( iNode, action );
		} catch ( Exception ipe ) {
			// Clearing before rethrowing means a failed parse never leaves a partly built action.
			action.clear();
			throw ipe; // Pass exception onto caller, once we've cleaned up.
		}
	}

	/**
	 * Create Text Expression with body of <code>exp</code>
	 * in <code>block</code>.  Replace <code>exp</code> and
	 * return new text exp.
	 */

	public static TextExpression replaceWithTextExpression( Expression exp )
	{
		TextExpression result = new TextExpression();
		// The type is copied so callers can keep checking getType on the replacement, for example
		// when matching method parameters.
		result.setType( exp.getType() );
		// The parent, target and argument slot are read before toText removes exp from its block,
		// and the text expression then takes over exp's argument slot.
		Block block = exp.getParent();
		Expression target = exp.getTarget();
		int targetArgNum = exp.getTargetArgNum();
		result.setText( toText( exp, block ) );
		block.addExp( result );
		if ( target != null )
			target.setArg( targetArgNum, result );
		return result;
	}


	static String toText( Expression exp, Block block )
	{
		// The expression is rendered to source text by a generator created with a null argument
		// and is then removed from the block, so the caller's replacement stands in its place.
		InteractionGenerator ig = new InteractionGenerator( null );
		String result = ig.toText( exp );
		block.removeExpression( exp );
		return result;
	}

}
