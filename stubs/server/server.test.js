// Tests of the stand-in server's rules that the app's charts rest on (node --test).
'use strict';
const test = require('node:test');
const assert = require('node:assert');
const {kundliInfo, vargas, searchCities} = require('./server.js');

const pune = Number(searchCities('pune')[0].GID);
// 1 January 2000, 17:30 in Pune (IST) is 12:00 UT, J2000.
const birth = {Year: 2000, Month: 1, Day: 1, Hour: 17, Minute: 30, Second: 0, GeoId: pune, Latitude: 18.53, Longitude: 73.85};

test('J2000 in Pune: Lahiri Sun in Sagittarius 16.5, Moon in Libra, Gemini rising, Saturn retrograde', () => {
  const rv = kundliInfo(birth);
  const sun = rv.Planets[0];
  assert.ok(Math.abs(sun.Longitude - (280.369 - 23.853)) < 0.01, String(sun.Longitude));
  assert.strictEqual(rv.Kundlis[0].slice(0, 4), '9216');
  assert.strictEqual(rv.Planets[6].IsRetrograde, true);
  assert.strictEqual(rv.Planets[1].IsRetrograde, false);
  assert.deepStrictEqual(rv.LocationInfo, {City: 'Pune', State: 'Maharashtra', Country: 'India'});
});

test('every chart gives the ashtakvarga totals 48, 49, 39, 54, 56, 52, 39', () => {
  for (const hour of [0, 7, 13, 21]) {
    const totals = vargas({...birth, Year: 1987, Hour: hour}).Ashtakvarga.map((row) => row.reduce((a, b) => a + b));
    assert.deepStrictEqual(totals, [48, 49, 39, 54, 56, 52, 39]);
  }
});

test('city search is a case-insensitive prefix search that keeps a typed space', () => {
  const found = searchCities('NEW ');
  assert.ok(found.length > 1 && found.length <= 20);
  assert.ok(found.every((c) => c.LO.toLowerCase().startsWith('new ')));
  assert.strictEqual(searchCities('new d')[0].LO, 'New Delhi');
});
