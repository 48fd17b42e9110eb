/*
 * Mutable value holder for one installment option offered through issuer banks: the banks, the
 * term, the interest rate and the minimum and maximum payment amounts. It stores whatever the
 * setters receive and checks nothing, so nothing here keeps the minimum below the maximum or the
 * term positive.
 */
package com.valvilio.shopping.productdetail;

import java.math.BigDecimal;
import java.util.List;

import jp.co.valvilio.api.globalmall.model.GMShopIssuerBanks;

public class ShopInstallmentBank {

    /**
     * The getter returns this same list, not a copy, so a caller's changes to it show up here.
     */
    List<GMShopIssuerBanks> issuerBanks;
    private int term;
    private boolean isEnable;
    private BigDecimal interestRate;
    private BigDecimal minPaymentAmount;
    private BigDecimal maxPaymentAmount;

    public int getTerm() {
        return term;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public void setIsEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public BigDecimal getInterestRate() {
        return interestRate;
    }

    public void setInterestRate(BigDecimal interestRate) {
        this.interestRate = interestRate;
    }

    public BigDecimal getMinPaymentAmount() {
        return minPaymentAmount;
    }

    public void setMinPaymentAmount(BigDecimal minPaymentAmount) {
        this.minPaymentAmount = minPaymentAmount;
    }

    public BigDecimal getMaxPaymentAmount() {
        return maxPaymentAmount;
    }

    public void setMaxPaymentAmount(BigDecimal maxPaymentAmount) {
        this.maxPaymentAmount = maxPaymentAmount;
    }

    public List<GMShopIssuerBanks> getIssuerBanks() {
        return issuerBanks;
    }

    public void setIssuerBanks(List<GMShopIssuerBanks> issuerBanks) {
        this.issuerBanks = issuerBanks;
    }
}
