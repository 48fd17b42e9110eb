package jp.co.valvilio.api.globalmall.model.search;

import java.util.ArrayList;
import java.util.List;

/**
 * A root expression followed by operator/operand pairs, printed in parentheses when it has pairs,
 * e.g. (shop_id:"1" AND item_id:"2").
 */
public class ExpressionSet extends Expression {

    private final Expression root;
    private final List<Expression> operands = new ArrayList<>();
    private final List<Operator> operators = new ArrayList<>();

    public ExpressionSet(Expression root) {
        this.root = root;
    }

    public ExpressionSet append(Operator operator, Expression operand) {
        operators.add(operator);
        operands.add(operand);
        return this;
    }

    /** Same as {@link #append}, under the name some callers use. */
    public void add(Operator operator, Expression operand) {
        append(operator, operand);
    }

    /** The set without its enclosing parentheses, as a filter parameter takes it. */
    public String toQueryString() {
        StringBuilder output = new StringBuilder(root.toString());
        for (int i = 0; i < operands.size(); i++) {
            output.append(' ').append(operators.get(i).name()).append(' ').append(operands.get(i));
        }
        return output.toString();
    }

    @Override
    public String toString() {
        return operands.isEmpty() ? root.toString() : "(" + toQueryString() + ")";
    }

    public enum Operator {
        OR,
        AND,
        ANDNOT
    }
}
