package com.valvilio.shopping.search.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * A root expression followed by a list of operator/operand pairs.
 */
public class ExpressionSet extends Expression {

    /**
     * Pairs apply left to right after root, in insertion order, and duplicates are kept.
     */
    List<OperatorOperandPair> pairs = new ArrayList<>();
    Expression root;

    public ExpressionSet(Expression root) {
        this.root = root;
    }


    /**
     * Adds a pair specified by an operator and an operand.
     *
     * @param operator A reference to the Operator to be added.
     * @param operand  The operand associated with the added Operator.
     */
    public void add(Operator operator, Expression operand) {
        pairs.add(new OperatorOperandPair(operator, operand));
    }

    /**
     * Convert the expression set to formatted String
     */
    @Override
    public String toString() {
        // Without pairs the root prints bare. Otherwise the whole set is wrapped, e.g. root a with
        // OR b gives "(a OR b)". Operands print through their own toString, so nested sets keep
        // their parentheses.
        String output = root.toString();
        if (!pairs.isEmpty()) {
            output = "(" + root.toString();
            for (OperatorOperandPair pair : pairs) {
                output = output.concat(" " + pair.operator.name() + " " + pair.operand.toString());
            }
            output = output.concat(")");
        }
        return output;
    }

    /**
     * Same as toString(), but without the enclosing parentheses.
     */
    public String flatten() {
        // Only the outer parentheses are dropped, so a AND (b OR c) keeps its inner pair.
        String output = root.toString();
        for (OperatorOperandPair pair : pairs) {
            output = output.concat(" " + pair.operator.name() + " " + pair.operand.toString());
        }
        return output;
    }

    /**
     * Set of operators that can appear within an ExpressionSet
     */
    public enum Operator {
        OR,
        AND,
        ANDNOT
    }

    public static class OperatorOperandPair {
        Operator operator;
        Expression operand;

        public OperatorOperandPair(Operator operator, Expression operand) {
            this.operator = operator;
            this.operand = operand;
        }
    }

}
