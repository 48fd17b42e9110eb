/*
 * Plain holder that pairs an installment term with the shop's GMShopInstallment record and an
 * interest rate. term and installment are package-visible, so code in this package can also set
 * them directly without the setters.
 */
package com.valvilio.shopping.productdetail;

import java.math.BigDecimal;

import jp.co.valvilio.api.globalmall.model.GMShopInstallment;

public class ShopInstallment {

    int term;
    GMShopInstallment installment;
    private BigDecimal interestRate;

    public int getTerm() {
        return term;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public GMShopInstallment getInstallment() {
        return installment;
    }

    public void setInstallment(GMShopInstallment installment) {
        this.installment = installment;
    }

    public BigDecimal getInterestRate() {
        return interestRate;
    }

    public void setInterestRate(BigDecimal interestRate) {
        this.interestRate = interestRate;
    }

}
