package jp.co.valvilio.api.globalmall.model;

import java.math.BigDecimal;

/**
 * A member's point balance.
 */
public interface PointsGetResult {
    BigDecimal getPoints();
}
