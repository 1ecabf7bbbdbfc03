package com.quavorio.eclaims.network.responses;

import com.quavorio.eclaims.models.Expense;

import e.b.b.x.c_2;

import java.util.List;

public class ExpenseResponse {
    @c_2("expenses")
    public List<Expense> expenseList;
}
